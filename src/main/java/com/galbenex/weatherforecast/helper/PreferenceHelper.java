/*
 * Wraps one private SharedPreferences file behind a lazily built singleton tied to the application
 * context. get picks the typed getter from its class argument, and put picks the typed setter from
 * the value's runtime class, writing with apply.
 */
package com.galbenex.weatherforecast.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Values are read by the class of their default: Boolean, Integer or
 * String.
 */
public final class PreferenceHelper {
    private static PreferenceHelper instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("weather_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        Context context = MyApplication.getAppContext();
        // The singleton is rebuilt whenever MyApplication's stored context differs from the one it
        // was built with.
        if (instance == null || instance.context != context) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public <T> T get(String key, Class<T> type, T defaultValue) {
        Object value;
        if (type == Boolean.class) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (type == Integer.class) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else {
            value = preferences.getString(key, (String) defaultValue);
        }
        // A key must be read with the class it was stored with, because the typed getters throw
        // ClassCastException on a mismatch. Any class other than Boolean or Integer is read as a
        // String.
        return type.cast(value);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything else, including null, is stored as its string form, so null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }
}
