/*
 * Fills the shared forecast layout with up to five cells built from the cached daily summary. Each
 * cell is labelled with the weekday and shows the icon and a "high/low" pair. It reads
 * WeatherCache only, never the network.
 */
package com.galbenex.weatherforecast.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.DailyWeather2;

import java.util.List;

/**
 * The days of the cached 7-day forecast, with high and low.
 */
public class WeatherWidgetDaily4x1 extends BaseWidget {

    private static final int CELLS = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.widget_forecast;
    }

    @Override
    protected void draw(Context context, RemoteViews views) {
        // Old cells are cleared first so a redraw does not append to them; with nothing cached the
        // row stays empty.
        views.removeAllViews(R.id.ll_widget_cells);
        List<DailyWeather2> days = WeatherCache.loadDailyForecasts(context);
        if (days == null) {
            return;
        }
        // Fewer cached days give fewer cells, so three stored days draw three cells.
        for (int i = 0; i < Math.min(CELLS, days.size()); i++) {
            DailyWeather2 day = days.get(i);
            addCell(context, views, day.time, "EEE", day.weatherIcon, NotificationSettings.formatTemperature(day.maxTemperature, context)
                    + "/" + NotificationSettings.formatTemperature(day.minTemperature, context));
        }
    }
}
