/*
 * Robolectric tests of MainActivity's home screen, with AppHost running the stub server and
 * binding WeatherService. Helpers find the ViewPager, the current WeatherFragment's view and its
 * list sizes. waitForPage polls until a page has loaded, recognised by a humidity text that
 * differs between locations. Tests seed tl_location rows or preferences before start(), then drive
 * clicks and assert texts, units, dialogs and pages. Two tests hold AsyncTask work or use
 * reflection to reach private state.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galbenex.weatherforecast.AppHost;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.adapter.LocationPagerAdapter;
import com.galbenex.weatherforecast.custom.chart.ChartPoint;
import com.galbenex.weatherforecast.custom.chart.DailyChart;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.DailyWeather2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.galbenex.weatherforecast.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and its weather pages, run from MainActivity with the weather service bound and
 * the stand-in weather server answering; the device stands in Paris.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Initialised after host because fields are set in declaration order; app is the same
     * Application the rule configured.
     */
    private final Application app = host.app;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Skipping the first-run flow sends MainActivity straight to the home screen.
        PreferenceHelper.getInstance().put("is_first_open_app", false);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.viewPager);
    }

    private View page() {
        // The pager is found before HomeFragment2 hands it its adapter.
        LocationPagerAdapter adapter = pager() == null ? null : (LocationPagerAdapter) pager().getAdapter();
        // A null at any step means the page is not ready yet, which waitFor callers treat as false
        // rather than as an exception.
        WeatherFragment fragment = adapter == null ? null : adapter.getCurrentFragment();
        return fragment == null ? null : fragment.getView();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pageText(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Ready means the page shows the expected humidity, 24 hourly items and 7 daily items. The
     * humidity values, 70% for the device position and 82% for key 1003, come from the server's
     * CSV and tell the two locations apart.
     */
    private void waitForPage(String humidity) throws InterruptedException {
        waitFor(() -> page() != null && pageText(R.id.tv_current_humidity).equals(humidity)
                && count(page(), R.id.rv_weather_24h) == 24 && count(page(), R.id.rv_weather_7days) == 7);
    }

    private View top() {
        // The fragment in main_container is whichever screen is on top: the home screen or a
        // detail screen opened from it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    @Test
    public void homePageShowsTheStandInWeatherOfTheDevicePosition() throws Exception {
        start();
        waitForPage("70%");
        assertEquals("Paris, France", text(R.id.toolbar_title));
    }

    @Test
    public void secondStoredLocationGetsItsOwnPageAndTitle() throws Exception {
        SQLiteDatabase db = LocationDbHelper.getInstance(app).getWritableDatabase();
        ContentValues home = new ContentValues();
        // A row keyed "home" stands for the device position; the second row adds a page after it.
        home.put("set_home", 1);
        home.put("listener_key", "home");
        home.put("location_key", "home");
        db.insert("tl_location", null, home);
        ContentValues portland = new ContentValues();
        portland.put("location_name", "Portland");
        portland.put("location_key", "1003");
        portland.put("listener_key", "1003");
        portland.put("location_time_zone", "America/Los_Angeles");
        db.insert("tl_location", null, portland);
        start();
        waitForPage("70%");
        // Two stored rows give two pages.
        assertEquals(2, pager().getAdapter().getCount());
        pager().setCurrentItem(1);
        waitForPage("82%");
        waitFor(() -> text(R.id.toolbar_title).equals("Portland"));
    }

    @Test
    public void detailScreensListTheStandInItemsInTheChosenUnitsAndCloseThroughTheToolbar() throws Exception {
        // Unit code 1 for speed and precipitation; the assertions below expect mph and inches for
        // it.
        PreferenceHelper.getInstance().put("unit_speed", 1);
        PreferenceHelper.getInstance().put("unit_precipitation", 1);
        start();
        waitForPage("70%");
        // The expected text is the cached dew point converted and rounded, for example 10.4 × 1.8
        // + 32 = 50.72, shown as "51°".
        assertEquals(Math.round(WeatherCache.loadCurrentData(app).dewPoint * 1.8 + 32) + "°", pageText(R.id.tv_current_dew_point));
        assertTrue(pageText(R.id.tv_winds).contains(" mph "));
        // alertsByLocation is private, so it is read through reflection.
        Field alerts = WeatherService.class.getDeclaredField("alertsByLocation");
        alerts.setAccessible(true);
        // Waits for both the alerts and the daily details of the home location, so the detail
        // screens open with data.
        waitFor(() -> ((Map<?, ?>) get(alerts)).containsKey("home") && host.service.dailyDetailsByLocation.containsKey("home"));
        page().findViewById(R.id.iv_more_hourly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hours = top().findViewById(R.id.rv_hourly_list);
        assertEquals(24, hours.getAdapter().getItemCount());
        // Binds the first row directly instead of relying on a layout pass to create it.
        RecyclerView.ViewHolder hour = hours.getAdapter().createViewHolder(hours, 0);
        hours.getAdapter().bindViewHolder(hour, 0);
        assertTrue(((TextView) hour.itemView.findViewById(R.id.tv_precipitation)).getText().toString().endsWith(" in"));
        assertTrue(((TextView) hour.itemView.findViewById(R.id.tv_wind_speed)).getText().toString().endsWith(" mph"));
        // The detail screen's toolbar button closes it and brings back the home screen with its
        // pager.
        tapNavigation(top().findViewById(R.id.toolbar));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top().findViewById(R.id.viewPager) != null);
        page().findViewById(R.id.iv_more_daily).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The daily details screen reuses the rv_hourly_list id, here with 7 rows.
        assertEquals(7, count(top(), R.id.rv_hourly_list));
    }

    /** Taps the toolbar's navigation button. */
    private static void tapNavigation(Toolbar toolbar) {
        // Clicks every ImageButton child, on the expectation that the navigation button is the
        // only one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private Object get(Field field) {
        try {
            return field.get(host.service);
        } catch (IllegalAccessException e) {
            // A reflection failure fails the test, since the lambda passed to waitFor cannot throw
            // the checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void yourNameDialogKeepsAnEmptyNameOut() throws Exception {
        start();
        waitFor(() -> pager() != null);
        activity.findViewById(R.id.view_your_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_name_file);
        // A name of only whitespace must count as empty: the dialog stays open and a toast asks
        // for a name.
        name.setText("   ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.please_input_your_name), ShadowToast.getTextOfLatestToast());
        name.setText("Ann");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.hi) + " Ann", text(R.id.tv_your_name));
    }

    @Test
    public void temperatureSwitchRedrawsThePageInTheOtherUnit() throws Exception {
        start();
        waitForPage("70%");
        String before = pageText(R.id.tv_current_temperature);
        ViewGroup toggle = activity.findViewById(R.id.switch_temperature);
        // Clicks the child for the unit not currently in use, index 1 while Fahrenheit and 0
        // otherwise, so the page text must change.
        toggle.getChildAt(NotificationSettings.isFahrenheit() ? 1 : 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String after = pageText(R.id.tv_current_temperature);
        assertNotEquals(before, after);
        // The new text must equal formatTemperature applied to the cached value, which reads the
        // setting just switched.
        assertEquals(NotificationSettings.formatTemperature(WeatherCache.loadCurrentData(app).temperature, app), after);
    }

    @Test
    public void offlineShowsTheNoConnectionDialogUntilTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_connection_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The broadcast announces that connectivity is back; the test then expects the page to
        // load and the dialog to close.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForPage("70%");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerButtonWaitsForTheStoredLocationsAndAHomeClosedMeanwhileBuildsNoPager() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are queued in held instead of being executed, freezing the stored-location
        // load.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits until the load is queued, so the tap below happens while the locations are still
        // pending.
        waitFor(() -> !held.isEmpty());
        tapNavigation(activity.findViewById(R.id.toolbar));
        // The drawer stays shut while the locations are unknown.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        controller.destroy();
        // Finishing the held tasks after destroy must not build a pager or throw; the test asserts
        // nothing beyond reaching its end.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chartTakesTheOtherTemperatureOfADayWhoseValueIsMissing() throws Exception {
        start();
        waitForPage("70%");
        WeatherFragment fragment = ((LocationPagerAdapter) pager().getAdapter()).getCurrentFragment();
        Field days = WeatherFragment.class.getDeclaredField("dailyItems");
        days.setAccessible(true);
        ((List<DailyWeather2>) days.get(fragment)).get(0).maxTemperature = -999;
        fragment.updateDailyChart();
        Field points = DailyChart.class.getDeclaredField("points");
        points.setAccessible(true);
        ChartPoint day = ((List<ChartPoint>) points.get(page().findViewById(R.id.daily_chart))).get(0);
        // The chart's first point falls back to the other temperature, so low and high are equal.
        assertEquals(day.low, day.high);
    }
}
