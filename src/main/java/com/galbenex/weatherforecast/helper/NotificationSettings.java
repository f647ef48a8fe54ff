/*
 * Reads the unit, notification and first-run preferences, and formats server values in the chosen
 * units. Each formatter reads its unit position from preferences, multiplies by the factor at that
 * position and appends the label at the same position. The label and factor tables must therefore
 * stay aligned and cover every stored position. Numbers are printed with at most two decimals.
 */
package com.galbenex.weatherforecast.helper;

import android.content.Context;

import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.CurrentWeather;

import java.text.DecimalFormat;

/**
 * The unit and notification preferences, and the formatters that turn the server's values
 * (°C, km/h, km, mb) into the units the user chose.
 */
public final class NotificationSettings {
    /** unit_speed positions, as UnitSettingFragment labels them. */
    private static final String[] SPEED_LABELS = {"kph", "mph", "km/h", "m/s", "knots", "ft/s"};
    /** One km/h in each unit of SPEED_LABELS. */
    private static final double[] SPEED_FACTORS = {1, 0.621371, 1, 1 / 3.6, 0.539957, 0.911344};
    /** value_pressure positions, as UnitSettingFragment labels them. */
    private static final String[] PRESSURE_LABELS = {"mBar", "inHg", "psi", "bar", "mmHg"};
    /** One mb in each unit of PRESSURE_LABELS. */
    private static final double[] PRESSURE_FACTORS = {1, 0.02953, 0.0145038, 0.001, 0.750062};
    /** unit_distance positions: 0 km, 1 mi. */
    private static final String[] DISTANCE_LABELS = {"km", "mi"};
    /**
     * One km in each unit of DISTANCE_LABELS.
     */
    private static final double[] DISTANCE_FACTORS = {1, 0.621371};
    /** unit_precipitation positions: 0 mm, 1 in. */
    private static final String[] PRECIPITATION_LABELS = {"mm", "in"};
    /**
     * One mm in each unit; 25.4 mm make an inch.
     */
    private static final double[] PRECIPITATION_FACTORS = {1, 1 / 25.4};
    /**
     * Eight points 45 degrees apart, going clockwise from north, indexed by formatWindDirection.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * True until Next on the first-run unit screen stores is_unit_setting_first_added: while it is
     * true, UnitSettingFragment shows its Next button instead of a toolbar.
     */
    public static boolean isUnitSettingPending() {
        return !PreferenceHelper.getInstance().get("is_unit_setting_first_added", Boolean.class, false);
    }

    public static boolean isFahrenheit() {
        // Fahrenheit is the default when the preference is unset.
        return PreferenceHelper.getInstance().get("is_temperature_f", Boolean.class, true);
    }

    /** 1 is 24 hours, 0 is 12 hours. */
    public static int getTimeFormat() {
        return PreferenceHelper.getInstance().get("unit_time_format", Integer.class, 0);
    }

    public static int getDistanceUnit() {
        return PreferenceHelper.getInstance().get("unit_distance", Integer.class, 0);
    }

    public static int getSpeedUnit() {
        return PreferenceHelper.getInstance().get("unit_speed", Integer.class, 0);
    }

    public static int getPressureUnit() {
        return PreferenceHelper.getInstance().get("value_pressure", Integer.class, 0);
    }

    /** 0 mm, 1 in. */
    public static int getPrecipitationUnit() {
        return PreferenceHelper.getInstance().get("unit_precipitation", Integer.class, 0);
    }

    public static boolean isSoundEnabled() {
        return PreferenceHelper.getInstance().get("is_sound_notification", Boolean.class, true);
    }

    public static boolean isVibrationEnabled() {
        // The key contains spaces and must be written exactly as it appears here.
        return PreferenceHelper.getInstance().get("is_vibrate when prompted", Boolean.class, true);
    }

    /** The title of the weather page's prepare-your-day rows. */
    public static CharSequence getHeaderText(Context context) {
        return context.getString(R.string.prepare_your_day);
    }

    /** A temperature in °C, in the chosen unit, such as "77°". */
    public static CharSequence formatTemperature(double celsius, Context context) {
        // For example, 25 °C becomes 25 × 1.8 + 32 = 77. Math.round rounds halves up, so 20.5 in
        // Celsius prints as 21.
        double value = isFahrenheit() ? celsius * 1.8 + 32 : celsius;
        return Math.round(value) + context.getString(R.string._do);
    }

    /** A visibility in km, such as "6.2 mi". */
    public static CharSequence formatVisibility(double km) {
        int unit = getDistanceUnit();
        // A stored position outside the tables throws. For example, 10 km with unit 1 gives
        // 6.21371, printed as "6.21 mi".
        return format(km * DISTANCE_FACTORS[unit]) + " " + DISTANCE_LABELS[unit];
    }

    /** A pressure in mb, such as "29.91 inHg". */
    public static CharSequence formatPressure(double mb) {
        int unit = getPressureUnit();
        // For example, 1013 mb with unit 1 is 29.91389, printed as "29.91 inHg".
        return format(mb * PRESSURE_FACTORS[unit]) + " " + PRESSURE_LABELS[unit];
    }

    /** The wind speed (km/h), such as "6.2 mph". */
    public static CharSequence formatDetail(CurrentWeather weather) {
        return formatSpeed(weather.windSpeed);
    }

    /** A speed in km/h, such as "6.2 mph". */
    public static CharSequence formatSpeed(double kmh) {
        int unit = getSpeedUnit();
        // For example, 10 km/h with unit 3 is 2.777…, printed as "2.78 m/s".
        return format(kmh * SPEED_FACTORS[unit]) + " " + SPEED_LABELS[unit];
    }

    /** A precipitation in mm, such as "0.06 in". */
    public static CharSequence formatPrecipitation(double mm) {
        int unit = getPrecipitationUnit();
        // For example, 1.5 mm with unit 1 is 0.059055, printed as "0.06 in".
        return format(mm * PRECIPITATION_FACTORS[unit]) + " " + PRECIPITATION_LABELS[unit];
    }

    /** Degrees from north, clockwise, as one of eight compass points. */
    public static String formatWindDirection(int degrees) {
        // The double modulo maps negative angles into 0–359, and the final % 8 turns a rounded 8
        // back into N. For example, -45 gives 315, then 7, then "NW"; 350 gives 7.78, rounded to
        // 8, then "N".
        return DIRECTIONS[Math.round(((degrees % 360 + 360) % 360) / 45f) % 8];
    }

    private static String format(double value) {
        // Drops trailing zeros, so 1.50 prints as "1.5" and 3.0 as "3". DecimalFormat uses the
        // default locale's decimal separator and half-even rounding.
        return new DecimalFormat("0.##").format(value);
    }
}
