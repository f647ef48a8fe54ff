/*
 * Calls the widget providers' onReceive directly with an update for one widget id, then reads the
 * views the widget manager holds for it. Those views cover the cached current weather, the reload
 * label driven by the static BaseWidget.isReloading flag, the click targets and the hourly cells.
 * Each test saves only the cache entry its widget reads.
 */
package com.galbenex.weatherforecast.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.SplashActivity;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void notReloading() {
        // The flag is static and one test sets it to true, so each test starts from false.
        BaseWidget.isReloading = false;
    }

    /**
     * Delivers the update WeatherService sends to a provider class. (Robolectric would hand a
     * broadcast to every provider, whatever its component.)
     */
    private View update(BaseWidget provider, int id) {
        provider.onReceive(app, new Intent(app, provider.getClass()).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Reading the view right after onReceive relies on the provider having updated the widget
        // before it returns.
        return widgets.getViewFor(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void anUpdateDrawsTheCachedWeatherWithItsControls() throws Exception {
        int id = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_current);
        CurrentWeather weather = new CurrentWeather();
        weather.temperature = 25;
        weather.weatherText = "Rain";
        weather.weatherIcon = 12;
        WeatherCache.save(app, new LocationModel(), WeatherCache.CURRENT, ApiClient.toJson(weather).toString());
        // Set before the update so that the reload label shows loading instead of reload.
        BaseWidget.isReloading = true;

        View view = update(new WeatherWidget4x2(), id);
        assertEquals("77°", text(view, R.id.tv_widget_temp));
        assertEquals("Rain", text(view, R.id.tv_widget_weather));
        assertEquals(app.getString(R.string.loading), text(view, R.id.tv_widget_reload));

        // Each click fires the pending intent set on that view; Robolectric records the started
        // service and activity, which the following asserts read.
        view.findViewById(R.id.tv_widget_reload).performClick();
        assertEquals("action_reload_widget", shadowOf(app).getNextStartedService().getAction());
        view.findViewById(R.id.widget_root).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHourlyWidgetDrawsTheFirstCachedHours() throws Exception {
        int id = widgets.createWidget(WeatherWidgetHourly4x1.class, R.layout.widget_forecast);
        JSONArray hours = new JSONArray();
        // The hours are one apart, and only the first is 25, so a first cell of 77° shows it was
        // drawn from the earliest cached hour.
        for (int i = 0; i < 24; i++) {
            HourlyWeather hour = new HourlyWeather();
            hour.time = 1700000000L + i * 3600L;
            hour.temperature = i == 0 ? 25 : 10;
            hours.put(ApiClient.toJson(hour));
        }
        WeatherCache.save(app, new LocationModel(), WeatherCache.HOURLY, hours.toString());

        View view = update(new WeatherWidgetHourly4x1(), id);
        ViewGroup cells = view.findViewById(R.id.ll_widget_cells);
        // All 24 hours are cached, but only 5 cells are drawn.
        assertEquals(5, cells.getChildCount());
        assertEquals("77°", text(cells.getChildAt(0), R.id.tv_cell_temp));
        // isReloading is still false from the setup, so the label reads reload.
        assertEquals(app.getString(R.string.reload), text(view, R.id.tv_widget_reload));
    }
}
