/*
 * Robolectric tests of the manage-location screen and the search activity it launches, with
 * AppHost providing the stub server and WeatherService. storeLocation seeds tl_location with a
 * home row plus one named row. openManageScreen starts MainActivity, waits until the pager has its
 * adapter and opens the manage list from the drawer. addThroughSearch builds the search activity
 * from the toolbar's intent, searches and picks a row. Assertions check that the database keys,
 * the manage list and the pager page count stay in step.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.weatherforecast.AppHost;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galbenex.weatherforecast.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manage-location screen opened from the home drawer, and the search screen it starts, with the
 * weather service bound and the stand-in weather server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageLocationTest {
    @Rule
    public final AppHost host = new AppHost();
    private final Application app = host.app;
    private MainActivity activity;

    @Before
    public void setUp() {
        PreferenceHelper.getInstance().put("is_first_open_app", false);
    }

    /**
     * Writes two rows: "home" with a null name first, then the given key and name, so the manage
     * list shows two rows.
     */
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
        // A pager with an adapter means the stored locations have been loaded; the drawer item is
        // tapped only after that.
        waitFor(() -> activity.findViewById(R.id.viewPager) != null && ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null);
        activity.findViewById(R.id.view_manage_location).performClick();
        // getChildCount counts laid-out rows, so this waits until the list is drawn, not just
        // filled.
        waitFor(() -> manageList() != null && manageList().getChildCount() == rows);
    }

    /** Adds through the toolbar: searches the name on the search screen it opens and picks the only result. */
    private void addThroughSearch(String query) throws Exception {
        Toolbar toolbar = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.toolbar);
        // Runs the add-location menu action as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.item_add_location, 0);
        // The toolbar action only records its intent; the search screen is built from that intent
        // here.
        SearchLocationFragment search = Robolectric.buildActivity(SearchLocationFragment.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView results = search(search, query, 1);
        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a result must finish the search screen.
        assertTrue(search.isFinishing());
    }

    private RecyclerView search(SearchLocationFragment search, String query, int rows) throws Exception {
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText(query);
        // Enter submits the query.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_location);
        waitFor(() -> results.getChildCount() == rows);
        return results;
    }

    @Test
    public void pickedPlaceIsStoredListedAndGetsAHomePage() throws Exception {
        // One row, because only the home location exists at first.
        openManageScreen(1);
        addThroughSearch("Pari");
        // 1002 is the key the server returns for the "Pari" match; the stored row, the list item
        // and the page must all appear.
        waitFor(() -> storedKeys().contains("1002") && manageList().getChildCount() == 2 && pages() == 2);
        // Index 1 because the home row comes first.
        assertEquals("Paris, France", LocationDbHelper.getInstance(app).getLocations().get(1).name);
        assertEquals("Paris, France", ((TextView) manageList().getChildAt(1).findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void addingAStoredPlaceAgainShowsLocationExistAndStoresNothing() throws Exception {
        storeLocation("1002", "Paris, France");
        openManageScreen(2);
        addThroughSearch("Pari");
        // The existing key is rejected with a toast instead of being stored as a second row.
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
        // Nothing is deleted before the positive button is pressed.
        assertEquals(2, storedKeys().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> manageList().getAdapter().getItemCount() == 1);
        // Only the home row remains.
        assertEquals("[home]", storedKeys().toString());
        assertEquals(1, pages());
    }

    @Test
    public void tappingARowShowsItsHomePageAndCloses() throws Exception {
        storeLocation("1003", "Portland, Oregon");
        openManageScreen(2);
        manageList().getChildAt(1).performClick();
        // The pager moves to the tapped location's index.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment2);
    }

    @Test
    public void storedPlacesReachTheListOnTheMainThreadOnly() throws Exception {
        storeLocation("1003", "Portland, Oregon");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewPager) != null && ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null);
        List<Runnable> held = new ArrayList<>();
        // Tasks are held only from this point, so only the manage screen's load is caught.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.findViewById(R.id.view_manage_location).performClick();
        waitFor(() -> manageList() != null && !held.isEmpty());
        // Runs the held load on a worker thread; the adapter must not be changed from that thread.
        Thread worker = new Thread(() -> held.forEach(Runnable::run));
        worker.start();
        worker.join();
        // Right after the worker finishes the list is still empty, because the result reaches it
        // only through the main thread.
        assertEquals(0, manageList().getAdapter().getItemCount());
        waitFor(() -> manageList().getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyQueryClearsTheResults() throws Exception {
        SearchLocationFragment search = Robolectric.buildActivity(SearchLocationFragment.class).setup().get();
        // "Port" matches two places in the server data.
        RecyclerView results = search(search, "Port", 2);
        ((EditText) search.findViewById(R.id.edt_search)).setText("");
        // Runs the posted work so the text change takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getAdapter().getItemCount());
        // Both the adapter and the drawn rows are empty.
        assertEquals(0, results.getChildCount());
    }
}
