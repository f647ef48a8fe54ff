package com.galbenex.weatherforecast.fragment;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.models.LocationModel;
import com.ntech.weatherlib.stub.StubWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manage-location screen opened from the home drawer, and the search screen it starts, with the
 * weather service bound and the stand-in weather server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageLocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubWeatherServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubWeatherServer(0, new File("stubs/weather-data.csv"));
        ApiClient.serverUrl = server.getUrl();
        // The helper keeps the database of the previous test's application.
        Field instance = LocationDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        PreferenceHelper.getInstance().put("is_first_open_app", false);
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.serverUrl = null;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void storeLocation(String key, String name) {
        SQLiteDatabase db = LocationDbHelper.getInstance(app).getWritableDatabase();
        for (String k : new String[]{"home", key}) {
            ContentValues row = new ContentValues();
            row.put("location_name", k.equals(key) ? name : null);
            row.put("location_key", k);
            row.put("listener_key", k);
            db.insert("tl_location", null, row);
        }
    }

    private List<String> storedKeys() {
        List<String> keys = new ArrayList<>();
        for (LocationModel model : LocationDbHelper.getInstance(app).getLocations()) {
            keys.add(model.key);
        }
        return keys;
    }

    private int pages() {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    private RecyclerView manageList() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.rv_location);
    }

    /** Starts the app and opens the manage screen from the drawer once it lists every stored row. */
    private void openManageScreen(int rows) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewPager) != null && ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null);
        activity.findViewById(R.id.view_manage_location).performClick();
        waitFor(() -> manageList() != null && manageList().getChildCount() == rows);
    }

    /** Adds through the toolbar: searches the name on the search screen it opens and picks the only result. */
    private void addThroughSearch(String query) throws Exception {
        Toolbar toolbar = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.item_add_location, 0);
        SearchLocationFragment search = Robolectric.buildActivity(SearchLocationFragment.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView results = search(search, query, 1);
        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    private RecyclerView search(SearchLocationFragment search, String query, int rows) throws Exception {
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText(query);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_location);
        waitFor(() -> results.getChildCount() == rows);
        return results;
    }

    @Test
    public void pickedPlaceIsStoredListedAndGetsAHomePage() throws Exception {
        openManageScreen(1);
        addThroughSearch("Pari");
        waitFor(() -> storedKeys().contains("1002") && manageList().getChildCount() == 2 && pages() == 2);
        assertEquals("Paris, France", LocationDbHelper.getInstance(app).getLocations().get(1).name);
        assertEquals("Paris, France", ((TextView) manageList().getChildAt(1).findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void addingAStoredPlaceAgainShowsLocationExistAndStoresNothing() throws Exception {
        storeLocation("1002", "Paris, France");
        openManageScreen(2);
        addThroughSearch("Pari");
        waitFor(() -> app.getString(R.string.location_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, storedKeys().size());
        assertEquals(2, manageList().getAdapter().getItemCount());
        assertEquals(2, pages());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowTheItemAndThePage() throws Exception {
        storeLocation("1003", "Portland, Oregon");
        openManageScreen(2);
        manageList().getChildAt(1).findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, storedKeys().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> manageList().getAdapter().getItemCount() == 1);
        assertEquals("[home]", storedKeys().toString());
        assertEquals(1, pages());
    }

    @Test
    public void tappingARowShowsItsHomePageAndCloses() throws Exception {
        storeLocation("1003", "Portland, Oregon");
        openManageScreen(2);
        manageList().getChildAt(1).performClick();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment2);
    }

    @Test
    public void emptyQueryClearsTheResults() throws Exception {
        SearchLocationFragment search = Robolectric.buildActivity(SearchLocationFragment.class).setup().get();
        RecyclerView results = search(search, "Port", 2);
        ((EditText) search.findViewById(R.id.edt_search)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(0, results.getChildCount());
    }
}
