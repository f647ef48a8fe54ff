/*
 * Maps a weather icon code to one of six drawables (sunny, rain, thunder, snow, night or cloudy),
 * using the dark variant when the flag asks for it.
 */
package com.galbenex.weatherforecast.helper;

import android.content.Context;

import com.ntech.weather.forecast.widget.R;

/**
 * Weather icon codes (1-44) to their icon, in the light or the dark theme's variant.
 */
public final class WeatherIconHelper {

    public static int getIconRes(Context context, int weatherIcon, boolean dark) {
        switch (weatherIcon) {
            // Codes 1–5 and 30 share the sunny icon.
            case 1: case 2: case 3: case 4: case 5: case 30:
                return dark ? R.drawable.ic_weather_sunny_dark : R.drawable.ic_weather_sunny;
            case 12: case 13: case 14: case 18: case 39: case 40:
                return dark ? R.drawable.ic_weather_rain_dark : R.drawable.ic_weather_rain;
            case 15: case 16: case 17: case 41: case 42:
                return dark ? R.drawable.ic_weather_thunder_dark : R.drawable.ic_weather_thunder;
            case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 29: case 43: case 44:
                return dark ? R.drawable.ic_weather_snow_dark : R.drawable.ic_weather_snow;
            case 33: case 34: case 35: case 36: case 37: case 38:
                return dark ? R.drawable.ic_weather_night_dark : R.drawable.ic_weather_night;
            default:
                // Every other code, including 6–11, 31, 32 and anything outside 1–44, falls back
                // to cloudy.
                return dark ? R.drawable.ic_weather_cloudy_dark : R.drawable.ic_weather_cloudy;
        }
    }
}
