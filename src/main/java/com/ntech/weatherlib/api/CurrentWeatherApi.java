/*
 * Requests the current conditions of a location key as one JSON object. The object becomes a
 * CurrentWeather, is cached under CURRENT for "home" and is delivered to onCurrentLoaded.
 */
package com.ntech.weatherlib.api;

import android.content.Context;

import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONObject;

public final class CurrentWeatherApi {
    /** Current conditions of model.key, delivered to onCurrentLoaded. */
    public static void request(Context context, final LocationModel model) {
        // The model passed in is handed back with the data, so the callback knows which location
        // answered.
        ApiClient.load(context, model, "current/" + model.key, WeatherCache.CURRENT,
                body -> ApiClient.fromJson(new JSONObject(body), CurrentWeather.class),
                (callback, data) -> callback.onCurrentLoaded(data, model));
    }
}
