/*
 * Sends GET requests to the weather server and turns the JSON replies into model objects by
 * reflection. get builds the URL from baseUrl, reads the whole body and fails on any status other
 * than 200. load runs get on the shared AppExecutors pool, parses the body with a Parser, caches
 * answers for "home" in WeatherCache, then finds the location's WeatherCallback in
 * CallbackRegistry and passes the result on through a Delivery. fromJson, listFromJson and toJson
 * map each public non-static field to the JSON member of the same name.
 */
package com.ntech.weatherlib.api;

import android.content.Context;
import android.util.Log;

import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.callback.CallbackRegistry;
import com.ntech.weatherlib.callback.WeatherCallback;
import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP access to the weather server and the mapping of its JSON onto the models: each JSON member
 * fills the public field of the same name.
 */
public final class ApiClient {
    private static final String TAG = "ApiClient";

    /** When set, used instead of the string resource weather_server_url (tests set it). */
    public static volatile String serverUrl;

    /**
     * Turns a body into the result; a JSONException thrown here reaches onLoadFailed just like a
     * network error.
     */
    interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    /**
     * Chooses which WeatherCallback method receives the parsed data, so load stays independent of
     * the result type.
     */
    interface Delivery<T> {
        void deliver(WeatherCallback callback, T data);
    }

    public static String baseUrl(Context context) {
        String url = serverUrl != null ? serverUrl : context.getString(R.string.weather_server_url);
        // The slash is added only when missing, so both ".../api" and ".../api/" give ".../api/"
        // and paths join without a double slash.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Returns the body of a GET of path on the server; anything but 200 is an IOException. */
    public static String get(Context context, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl(context) + path).openConnection();
        // Connecting and reading are each bounded to 15 s; a timeout surfaces as an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // getResponseCode sends the request; the second call, in the message, reuses the code
            // already read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is collected in 8 KB chunks before decoding, so a UTF-8 character
            // split across two chunks still decodes correctly.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every failure, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * Fetches path off the main thread, parses it and hands it to the callback registered under
     * model.tag, or calls its onLoadFailed. Answers for "home" are stored under cacheName first.
     */
    static <T> void load(Context context, final LocationModel model, final String path, final String cacheName,
                         final Parser<T> parser, final Delivery<T> delivery) {
        // Only the application context is captured, so a queued task holds no Activity.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().executor.execute(() -> {
            T data;
            try {
                String body = get(appContext, path);
                data = parser.parse(body);
                // The body is saved only after it parsed, so a malformed body is never cached;
                // other tags and a null cacheName are never stored. A JSONException while saving
                // also ends in onLoadFailed, and the data is not delivered.
                if (cacheName != null && "home".equals(model.tag)) {
                    WeatherCache.save(appContext, model, cacheName, body);
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "load " + path + " failed", e);
                // With no callback registered under the tag, the failure is only logged.
                WeatherCallback callback = CallbackRegistry.getInstance().callbacks.get(model.tag);
                if (callback != null) {
                    callback.onLoadFailed();
                }
                return;
            }
            // Looked up after the work, so a callback registered or removed during the request is
            // used; with none, the data is dropped.
            WeatherCallback callback = CallbackRegistry.getInstance().callbacks.get(model.tag);
            if (callback != null) {
                delivery.deliver(callback, data);
            }
        });
    }

    /**
     * Creates T through its public no-argument constructor and fills each public instance field,
     * inherited ones too, whose name is a JSON member. Missing members keep their Java defaults,
     * JSON members with no matching field are ignored, and fields of other types such as Integer
     * or List are skipped. For example, {"temperature":21.5,"x":1} sets only
     * CurrentWeather.temperature.
     */
    public static <T> T fromJson(JSONObject json, Class<T> type) throws JSONException {
        try {
            T item = type.newInstance();
            for (Field field : type.getFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType == double.class) {
                    field.setDouble(item, json.getDouble(name));
                } else if (fieldType == int.class) {
                    // getInt accepts numbers and numeric strings and truncates 21.7 to 21; a JSON
                    // null or a non-numeric value throws JSONException, which fails the whole
                    // object.
                    field.setInt(item, json.getInt(name));
                } else if (fieldType == long.class) {
                    field.setLong(item, json.getLong(name));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(item, json.getBoolean(name));
                } else if (fieldType == String.class) {
                    // Only String fields turn JSON null into Java null; getString would otherwise
                    // return the text "null".
                    field.set(item, json.isNull(name) ? null : json.getString(name));
                }
            }
            return item;
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures, such as no public no-argument constructor, become an unchecked
            // exception, which the catch in load does not handle.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the array order. Every element must be an object, otherwise getJSONObject throws and
     * no partial list is returned.
     */
    public static <T> List<T> listFromJson(JSONArray array, Class<T> type) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.getJSONObject(i), type));
        }
        return list;
    }

    /**
     * Writes every public instance field, so the result reads back through fromJson. A null field
     * is left out by put, and a NaN or infinite double makes put throw.
     */
    public static JSONObject toJson(Object item) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            for (Field field : item.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    json.put(field.getName(), field.get(item));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
