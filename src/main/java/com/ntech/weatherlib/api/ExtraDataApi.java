/*
 * Issues the two detail requests, each returning a JSON array that is mapped element by element:
 * 24 AlertItem hours and 7 DailyWeather days. Both pass a null cache name, so neither result is
 * ever stored and WeatherCache readers never see it.
 */
package com.ntech.weatherlib.api;

import android.content.Context;

import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;

public final class ExtraDataApi {
    /** The detailed conditions of the next 24 hours, delivered to onAlertsLoaded. */
    public static void requestAlerts(Context context, final LocationModel model) {
        // A failure of either request reaches the same onLoadFailed as every other request, so the
        // callback cannot tell which one failed.
        ApiClient.load(context, model, "alerts/" + model.key + "?hours=24", null,
                body -> ApiClient.listFromJson(new JSONArray(body), AlertItem.class),
                (callback, data) -> callback.onAlertsLoaded(data, model));
    }

    /** The next 7 days with day, night, wind and sun details, delivered to onDailyWeatherLoaded. */
    public static void requestDailyDetails(Context context, final LocationModel model) {
        ApiClient.load(context, model, "forecast/daily/" + model.key + "?days=7&details=true", null,
                body -> ApiClient.listFromJson(new JSONArray(body), DailyWeather.class),
                (callback, data) -> callback.onDailyWeatherLoaded(data, model));
    }
}
