/*
 * Drives a freshly created WeatherService with time-tick and boot broadcasts and reads back what
 * it leaves. That covers the update times in PreferenceHelper, the static BaseWidget.isReloading
 * flag, the widget views, the scheduled alarm and the location helper's forceRefresh flag. Each
 * broadcast is followed by an idle main looper, so the service's receiver has run before the
 * assertions.
 */
package com.galbenex.weatherforecast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galbenex.weatherforecast.helper.LocationFetcher;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.widget.BaseWidget;
import com.galbenex.weatherforecast.widget.WeatherWidget4x1;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTimingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherService service;

    @Before
    public void startService() {
        // The flag is static, so without this reset a reload begun in an earlier test would carry
        // into this one.
        BaseWidget.isReloading = false;
        service = Robolectric.buildService(WeatherService.class).create().get();
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance();
    }

    private void cache() throws Exception {
        // Both entries hold a temperature of 25, which the current widget shows as 77°, matching
        // 25 × 9 / 5 + 32.
        WeatherCache.save(app, new LocationModel(), WeatherCache.CURRENT, "{\"temperature\":25}");
        WeatherCache.save(app, new LocationModel(), WeatherCache.HOURLY, "[{\"temperature\":25}]");
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTickBeforeTheIntervalRedrawsAndOnePastItReloads() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WeatherWidget4x1.class, R.layout.widget_current);
        cache();
        // Minutes since the epoch, the unit in which last_time_update is stored and compared here.
        int now = (int) (System.currentTimeMillis() / 60000);
        // With time_to_update at 0, an update 28 minutes old stays short of the interval and one
        // 31 minutes old passes it, so the interval lies between the two.
        prefs().put("time_to_update", 0);
        prefs().put("last_time_update", now - 28);

        tick();
        // Below the interval the tick only redraws: the stored time is unchanged, no reload
        // starts, and the widget and notification come from the cache.
        assertEquals(now - 28, (int) prefs().get("last_time_update", Integer.class, 0));
        assertFalse(BaseWidget.isReloading);
        assertEquals("77°", ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_temp)).getText().toString());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        prefs().put("last_time_update", now - 31);
        tick();
        // Past the interval the tick stores the current minute, or a later one if the clock has
        // turned, and starts a reload that the widget shows as loading.
        assertTrue(prefs().get("last_time_update", Integer.class, 0) >= now);
        assertTrue(BaseWidget.isReloading);
        assertEquals(app.getString(R.string.loading),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_reload)).getText().toString());
    }

    /** A location helper handed to the service; its own first request stays queued on the paused looper. */
    private LocationFetcher helper() {
        LocationFetcher fetcher = new LocationFetcher(Robolectric.buildActivity(Activity.class).get());
        service.loadCurrentLocation(fetcher);
        return fetcher;
    }

    @Test
    public void theRebootActionReloadsOnlyWithAnEmptyCache() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot broadcast schedules exactly one alarm and starts the service with the reboot
        // action; that same intent is replayed below against different cache contents.
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        Intent reboot = shadowOf(app).getNextStartedService();
        assertEquals("action_start_service_reboot", reboot.getAction());

        // A reload asks the helper for a fresh fix.
        LocationFetcher empty = helper();
        service.onStartCommand(reboot, 0, 1);
        assertTrue(empty.forceRefresh);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        cache();
        // A new helper is needed because the first one already has forceRefresh set; with the
        // cache filled, the same reboot intent leaves this one false.
        LocationFetcher full = helper();
        service.onStartCommand(reboot, 0, 2);
        assertFalse(full.forceRefresh);
    }
}
