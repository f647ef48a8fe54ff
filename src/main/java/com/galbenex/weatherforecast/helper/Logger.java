/*
 * Thin wrappers over Log.d, using a fixed tag unless the caller passes one.
 */
package com.galbenex.weatherforecast.helper;

import android.util.Log;

public final class Logger {
    private static final String TAG = "WeatherForecast";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logValue(String label, String value) {
        // No separator is added, so the label must end with its own, such as "city: ".
        Log.d(TAG, label + value);
    }
}
