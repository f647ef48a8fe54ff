/*
 * Requests a location's 7-day summary and its 24-hour forecast as JSON arrays. For "home" both are
 * cached, under DAILY and HOURLY, and the daily and hourly widgets read them from there.
 */
package com.ntech.weatherlib.api;

import android.content.Context;

import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;

public final class ForecastApi {
    /** The next 7 days from today, delivered to onDailyLoaded. */
    public static void requestDaily(Context context, final LocationModel model) {
        // Same endpoint as the details request in ExtraDataApi; only details=true differs there,
        // and that answer maps to DailyWeather instead.
        ApiClient.load(context, model, "forecast/daily/" + model.key + "?days=7", WeatherCache.DAILY,
                body -> ApiClient.listFromJson(new JSONArray(body), DailyWeather2.class),
                (callback, data) -> callback.onDailyLoaded(data, model));
    }

    /** The next 24 hours from the current hour, delivered to onHourlyLoaded. */
    public static void requestHourly(Context context, final LocationModel model) {
        ApiClient.load(context, model, "forecast/hourly/" + model.key + "?hours=24", WeatherCache.HOURLY,
                body -> ApiClient.listFromJson(new JSONArray(body), HourlyWeather.class),
                (callback, data) -> callback.onHourlyLoaded(data, model));
    }
}
