/*
 * Turns an epoch-seconds instant into text for a given zone and pattern, building a new
 * SimpleDateFormat on each call so no formatter instance is shared between callers.
 */
package com.ntech.weatherlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {
    /**
     * Formats a time given in epoch seconds with a SimpleDateFormat pattern, in the location's
     * time zone (the device's zone when the location has none).
     */
    public static String format(String timeZone, long epochSeconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));
        // Date takes milliseconds, so 3600 s becomes 3,600,000 ms.
        return format.format(new Date(epochSeconds * 1000L));
    }
}
