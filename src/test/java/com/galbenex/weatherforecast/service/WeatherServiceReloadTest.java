/*
 * Starts WeatherService as it would start after a boot with nothing cached. It polls until every
 * queued load has finished and the foreground notification shows the cached temperature with the
 * place name. Then it sends the widget reload action and follows the hourly widget's reload label
 * from loading back to reload. The checks read the state the service leaves behind: the cache, the
 * AppExecutors pool, the notification and the views the widget manager holds.
 */
package com.galbenex.weatherforecast.service;

import static com.galbenex.weatherforecast.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galbenex.weatherforecast.AppHost;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.widget.WeatherWidgetHourly4x1;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.executor.AppExecutors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.ThreadPoolExecutor;

/** WeatherService with no page bound, as after a boot: the position comes from the IP lookup. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceReloadTest {
    @Rule
    public final AppHost host = new AppHost(8080);
    private final Application app = host.app;

    private String notificationTitle() {
        Notification notification = shadowOf(host.service).getLastForegroundNotification();
        // Before any foreground notification has been posted this returns an empty title, so the
        // polled condition stays false instead of throwing.
        return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** True once every load has been handled and the notification shows the cached weather. */
    private boolean notificationShowsTheCachedWeather() {
        // The pool must be idle with nothing queued, so that no load still running can rewrite the
        // cache after the title has been compared. The cast fails if the executor is not a
        // ThreadPoolExecutor.
        ThreadPoolExecutor loads = (ThreadPoolExecutor) AppExecutors.getInstance().executor;
        return loads.getActiveCount() == 0 && loads.getQueue().isEmpty()
                && WeatherCache.loadCurrentData(app) != null && notificationTitle().equals(
                NotificationSettings.formatTemperature(WeatherCache.loadCurrentData(app).temperature, app) + " Hanoi, Vietnam");
    }

    private static String text(ShadowAppWidgetManager widgets, int widget, int id) {
        return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void rebootWithAnEmptyCacheThenAWidgetReloadEndWithTheWeatherOfTheIpPosition() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int hourly = widgets.createWidget(WeatherWidgetHourly4x1.class, R.layout.widget_forecast);
        host.service.onStartCommand(new Intent(app, WeatherService.class).setAction("action_start_service_reboot"), 0, 1);
        waitFor(this::notificationShowsTheCachedWeather);

        host.service.onStartCommand(new Intent(app, WeatherService.class).setAction("action_reload_widget"), 0, 2);
        // Idling the main looper runs what the reload queued on the main thread, so the label can
        // be read before the loads finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.loading), text(widgets, hourly, R.id.tv_widget_reload));
        // When the label is back to reload, the reload has finished; the location label is then
        // checked against the name resolved for the IP position.
        waitFor(() -> text(widgets, hourly, R.id.tv_widget_reload).equals(app.getString(R.string.reload)));
        assertEquals("Hanoi, Vietnam", text(widgets, hourly, R.id.tv_widget_location));
    }
}
