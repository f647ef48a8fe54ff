/*
 * Keeps raw JSON answers in the private "weather_cache" SharedPreferences file and rebuilds models
 * from them on each read through ApiClient. ApiClient.load writes the body under CURRENT, HOURLY
 * or DAILY and replaces the stored location on every save. A value is therefore only as fresh as
 * the last successful "home" request of its kind. Unparseable JSON is logged and read back as
 * null, the same as an empty slot.
 */
package com.ntech.weatherlib.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The last answers loaded for the "home" location, for readers that run without the network
 * (widgets, notifications). Each load returns null while nothing is stored.
 */
public final class WeatherCache {
    /**
     * These names are both the keys the readers look up and the cacheName values the request
     * classes pass, so the two must stay equal.
     */
    public static final String CURRENT = "current";
    public static final String HOURLY = "hourly";
    public static final String DAILY = "daily";
    /**
     * A single slot holding the location of the latest save, whatever kind of answer that save
     * was.
     */
    private static final String LOCATION = "location";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather_cache", Context.MODE_PRIVATE);
    }

    /** Stores a server answer under name, together with the location it was loaded for. */
    public static void save(Context context, LocationModel model, String name, String json) throws JSONException {
        // Both keys change in one edit; apply updates the in-memory copy at once and writes the
        // file in the background.
        prefs(context).edit()
                .putString(name, json)
                .putString(LOCATION, ApiClient.toJson(model).toString())
                .apply();
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON no longer parses; callers
     * treat the two alike.
     */
    public static CurrentWeather loadCurrentData(Context context) {
        try {
            String json = prefs(context).getString(CURRENT, null);
            return json == null ? null : ApiClient.fromJson(new JSONObject(json), CurrentWeather.class);
        } catch (JSONException e) {
            Log.e("WeatherCache", "bad cached current data", e);
            return null;
        }
    }

    /** The hourly forecast of the next 24 hours. */
    public static List<HourlyWeather> loadForecasts(Context context) {
        return loadList(context, HOURLY, HourlyWeather.class);
    }

    public static List<DailyWeather2> loadDailyForecasts(Context context) {
        return loadList(context, DAILY, DailyWeather2.class);
    }

    public static LocationModel loadLocation(Context context) {
        try {
            String json = prefs(context).getString(LOCATION, null);
            return json == null ? null : ApiClient.fromJson(new JSONObject(json), LocationModel.class);
        } catch (JSONException e) {
            Log.e("WeatherCache", "bad cached location", e);
            return null;
        }
    }

    /**
     * Shared by the list readers. A stored empty array gives an empty list, not null, and the
     * widgets draw no cells in either case.
     */
    private static <T> List<T> loadList(Context context, String name, Class<T> type) {
        try {
            String json = prefs(context).getString(name, null);
            return json == null ? null : ApiClient.listFromJson(new JSONArray(json), type);
        } catch (JSONException e) {
            Log.e("WeatherCache", "bad cached " + name, e);
            return null;
        }
    }
}
