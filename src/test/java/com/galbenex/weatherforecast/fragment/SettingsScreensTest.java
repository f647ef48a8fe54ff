/*
 * Launches the app the way the launcher does and checks the settings screens inside it.
 * SplashActivity forwards to MainActivity, and each test then inspects the fragment in the main
 * container. A first launch shows UnitSettingFragment until Next is pressed. The other tests store
 * the two first-run flags beforehand so the launch lands past that screen, then click a drawer
 * entry. Each test checks both the stored preference and its visible or scheduled effect, idling
 * the main looper after clicks because fragment swaps and redraws are posted rather than run
 * inline.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbenex.weatherforecast.AppHost;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.adapter.LocationPagerAdapter;
import com.galbenex.weatherforecast.custom.ToggleSwitch;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens as the app opens them: units on the first run, each screen from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule
    public final AppHost host = new AppHost();
    private final Application app = host.app;
    private MainActivity activity;

    /** Launches the app as the launcher does: SplashActivity, which hands over to MainActivity. */
    private Fragment start() {
        // SplashActivity only forwards, so the test takes the intent it started and checks that it
        // targets MainActivity. It then builds MainActivity from that same intent, keeping
        // whatever extras it carries.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Transactions committed during setup run on a later looper pass, so without this idle the
        // container could still be empty and null would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Starts past the first run, as Next leaves it, and opens a drawer entry. */
    private View open(int entry) {
        // These are the values Next leaves behind in the first-run test, so start() opens home
        // instead of the unit screen.
        PreferenceHelper.getInstance().put("is_first_open_app", false);
        PreferenceHelper.getInstance().put("is_unit_setting_first_added", true);
        start();
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /**
     * Returns an empty string while the pager, adapter, current page or its view is missing; the
     * polling loop in the temperature test waits on that empty value.
     */
    private String temperature() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        LocationPagerAdapter adapter = pager == null ? null : (LocationPagerAdapter) pager.getAdapter();
        WeatherFragment page = adapter == null ? null : adapter.getCurrentFragment();
        return page == null || page.getView() == null ? ""
                : ((TextView) page.getView().findViewById(R.id.tv_current_temperature)).getText().toString();
    }

    @Test
    public void firstRunGoesFromUnitsThroughNextToHomeAndDoesNotComeBack() {
        Fragment units = start();
        assertTrue(units instanceof UnitSettingFragment);
        View next = units.getView().findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment2);
        // A second launch in the same test keeps the preferences Next stored, so it must skip the
        // unit screen again.
        assertTrue(start() instanceof HomeFragment2);
    }

    @Test
    public void temperatureSwitchStoresTheUnitAndTheWeatherPageRedraws() throws Exception {
        View units = open(R.id.view_units_settings);
        assertEquals(View.VISIBLE, units.findViewById(R.id.toolbar).getVisibility());
        // The weather page fills in asynchronously, so the loop idles and sleeps in 20 ms steps
        // for at most 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (temperature().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The cache holds Celsius and Fahrenheit is the default unit, so a cached 25 shows as
        // round(25 × 1.8 + 32) = 77°.
        double celsius = WeatherCache.loadCurrentData(app).temperature;
        assertEquals(Math.round(celsius * 1.8 + 32) + "°", temperature());
        ((ToggleSwitch) units.findViewById(R.id.switch_temperature)).getChildAt(1).performClick();
        // Child 1 of the toggle selects Celsius; the open weather page redraws without being
        // reopened, so 25 then shows as 25°.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceHelper.getInstance().get("is_temperature_f", Boolean.class, true));
        assertEquals(Math.round(celsius) + "°", temperature());
    }

    @Test
    public void notificationSwitchesStoreTheirValuesAndArmTheDailyNoticeAtThePickedTime() {
        View screen = open(R.id.view_notification);
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        screen.findViewById(R.id.switch_sound_notification).performClick();
        screen.findViewById(R.id.switch_vibrate_when_prompted).performClick();
        screen.findViewById(R.id.switch_prepare_your_day).performClick();
        // Each switch starts on, so one click turns it off; passing true as the default makes a
        // missing key fail too.
        assertFalse(preferences.get("is_sound_notification", Boolean.class, true));
        assertFalse(preferences.get("is_vibrate when prompted", Boolean.class, true));
        assertFalse(preferences.get("is_show_prepare_your_day", Boolean.class, true));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Switching prepare back on arms one alarm at the default 7:00, which is 420 minutes into
        // the day.
        screen.findViewById(R.id.switch_prepare_your_day).performClick();
        assertEquals(7 * 60, alarmMinuteOfDay(alarms));
        // Older starts are cleared so the next started service can only come from the
        // weather-information switch.
        shadowOf(app).clearStartedServices();
        screen.findViewById(R.id.switch_weather_information).performClick();
        assertFalse(preferences.get("data_is_show_notification", Boolean.class, true));
        assertEquals("action_start_service", shadowOf(app).getNextStartedService().getAction());

        screen.findViewById(R.id.view_select_daily_notification).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming 6:30 shows zero-padded "06:30" and re-arms the single alarm at 6 × 60 + 30 =
        // 390.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:30", ((TextView) screen.findViewById(R.id.tv_time_notify)).getText().toString());
        assertEquals(6 * 60 + 30, alarmMinuteOfDay(alarms));
        screen.findViewById(R.id.switch_prepare_your_day).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        screen.findViewById(R.id.view_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.view_rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    /** The time of day of the one scheduled alarm, in minutes. */
    private static int alarmMinuteOfDay(ShadowAlarmManager alarms) {
        // Fails unless exactly one alarm is scheduled, then turns its trigger time into local
        // minutes of the day.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        return at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
    }

    @Test
    public void jacketBarShowsTheChosenUnitAndStoresItsThresholdInBoth() {
        View screen = open(R.id.view_prepare_your_day);
        assertEquals("60°", ((TextView) screen.findViewById(R.id.tv_notify_coat)).getText().toString());
        assertEquals("30°", ((TextView) screen.findViewById(R.id.tv_min_notify_coat)).getText().toString());
        ((SeekBar) screen.findViewById(R.id.seekbar_notify_coat)).setProgress(0);
        assertEquals("30°", ((TextView) screen.findViewById(R.id.tv_notify_coat)).getText().toString());
        assertEquals(-1, (int) PreferenceHelper.getInstance().get("value_notify_coat_c", Integer.class, 0));
        assertEquals(30, (int) PreferenceHelper.getInstance().get("value_notify_coat_f", Integer.class, 0));
    }
}
