/*
 * Decides which prepare-your-day notices apply to a list of forecast hours. Each hasNthWarning
 * pairs a state_notify_* switch with a test against a threshold read from preferences, and a
 * missing threshold falls back to a fixed default. The rain test uses the highest probability over
 * the hours, and the temperature tests use the lowest or highest temperature.
 */
package com.galbenex.weatherforecast.helper;

import com.ntech.weatherlib.models.HourlyWeather;

import java.util.List;

/**
 * The four prepare-your-day notices: umbrella (first), jacket (second), high temperature (third)
 * and low temperature (fourth). Each is switched by its state_notify_* preference and fires when
 * one of the given forecast hours crosses the threshold PrepareDayFragment stores. Forecast
 * temperatures are in °C, so they are compared with the °C thresholds.
 */
public final class WarningHelper {

    /** The prepare-your-day switch of the notification settings. */
    public static boolean isWarningEnabled() {
        // On by default.
        return PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, true);
    }

    /** The hourly details feed the notices, so they are wanted while any notice is on. */
    public static boolean isHourlyDetailsEnabled() {
        // All four switches default to on, so this is true on a fresh install.
        return isRainWarningEnabled() || isJacketWarningEnabled()
                || isHighTemperatureWarningEnabled() || isLowTemperatureWarningEnabled();
    }

    public static boolean isRainWarningEnabled() {
        return PreferenceHelper.getInstance().get("state_notify_umbrella", Boolean.class, true);
    }

    public static boolean isJacketWarningEnabled() {
        return PreferenceHelper.getInstance().get("state_notify_coat", Boolean.class, true);
    }

    public static boolean isHighTemperatureWarningEnabled() {
        return PreferenceHelper.getInstance().get("state_notify_high_temperature", Boolean.class, true);
    }

    public static boolean isLowTemperatureWarningEnabled() {
        return PreferenceHelper.getInstance().get("state_notify_low_temperature", Boolean.class, true);
    }

    /** The highest rain probability of the hours, in percent; 0 for no hours. */
    public static int getRainProbability(List<HourlyWeather> hours) {
        int max = 0;
        for (HourlyWeather hour : hours) {
            // For example, probabilities of 20, 70 and 40 give 70.
            max = Math.max(max, hour.rainProbability);
        }
        return max;
    }

    public static boolean willRain(List<HourlyWeather> hours) {
        // The empty check makes no hours mean no rain, whatever the threshold. A maximum of 70
        // against the default threshold of 50 fires.
        return !hours.isEmpty()
                && getRainProbability(hours) >= PreferenceHelper.getInstance().get("value_notify_umbrella", Integer.class, 50);
    }

    public static boolean needsJacket(List<HourlyWeather> hours) {
        // The default threshold is 16. Hours of 18, 15 and 20 °C give a minimum of 15, which
        // fires. An empty list leaves Double.MAX_VALUE, which never fires.
        return minTemperature(hours) <= PreferenceHelper.getInstance().get("value_notify_coat_c", Integer.class, 16);
    }

    public static boolean isHighTemperature(List<HourlyWeather> hours) {
        // The default threshold is 35. With no hours the maximum stays at -Double.MAX_VALUE and
        // never fires.
        return maxTemperature(hours) >= PreferenceHelper.getInstance().get("value_notify_high_temperature", Integer.class, 35);
    }

    public static boolean isLowTemperature(List<HourlyWeather> hours) {
        // The default threshold is 0 and the test is inclusive, so a minimum of exactly 0 fires.
        return minTemperature(hours) <= PreferenceHelper.getInstance().get("value_notify_low_temperature", Integer.class, 0);
    }

    public static boolean hasFirstWarning(List<HourlyWeather> hours) {
        // The switch is tested first, so a disabled notice never reads its threshold or scans the
        // hours.
        return isRainWarningEnabled() && willRain(hours);
    }

    public static boolean hasSecondWarning(List<HourlyWeather> hours) {
        return isJacketWarningEnabled() && needsJacket(hours);
    }

    public static boolean hasThirdWarning(List<HourlyWeather> hours) {
        return isHighTemperatureWarningEnabled() && isHighTemperature(hours);
    }

    public static boolean hasFourthWarning(List<HourlyWeather> hours) {
        return isLowTemperatureWarningEnabled() && isLowTemperature(hours);
    }

    private static double minTemperature(List<HourlyWeather> hours) {
        // Starting at the largest double means any hour lowers it; an empty list returns it
        // unchanged.
        double min = Double.MAX_VALUE;
        for (HourlyWeather hour : hours) {
            min = Math.min(min, hour.temperature);
        }
        return min;
    }

    private static double maxTemperature(List<HourlyWeather> hours) {
        // Uses the negated MAX_VALUE rather than Double.MIN_VALUE, which is the smallest positive
        // double.
        double max = -Double.MAX_VALUE;
        for (HourlyWeather hour : hours) {
            max = Math.max(max, hour.temperature);
        }
        return max;
    }
}
