/*
 * Fills the shared forecast layout with up to five cells from the cached hourly forecast. Each
 * cell shows the hour, the icon and the temperature. It reads WeatherCache only, never the
 * network.
 */
package com.galbenex.weatherforecast.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.HourlyWeather;

import java.util.List;

/**
 * The next hours of the cached hourly forecast.
 */
public class WeatherWidgetHourly4x1 extends BaseWidget {

    private static final int CELLS = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.widget_forecast;
    }

    @Override
    protected void draw(Context context, RemoteViews views) {
        // Clearing first keeps a redraw from stacking cells; an empty cache leaves the row blank.
        views.removeAllViews(R.id.ll_widget_cells);
        List<HourlyWeather> hours = WeatherCache.loadForecasts(context);
        if (hours == null) {
            return;
        }
        // A time format of 1 labels 14:00 as "14:00"; any other value gives "2 PM".
        String pattern = NotificationSettings.getTimeFormat() == 1 ? "HH:mm" : "h a";
        for (int i = 0; i < Math.min(CELLS, hours.size()); i++) {
            HourlyWeather hour = hours.get(i);
            addCell(context, views, hour.time, pattern, hour.weatherIcon, NotificationSettings.formatTemperature(hour.temperature, context));
        }
    }
}
