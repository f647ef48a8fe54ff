/*
 * setAlarm reads the time and repeat interval from PreferenceHelper and schedules a repeating
 * wake-up alarm that starts WeatherService. cancelAlarm removes it, and updateAlarms does one or
 * both depending on is_show_prepare_your_day. Every path builds its PendingIntent through
 * getIntent, which is what lets a cancel find the alarm set earlier.
 */
package com.galbenex.weatherforecast.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galbenex.weatherforecast.service.WeatherService;

import java.util.Calendar;

/**
 * The daily prepare-your-day alarm: at time_hour_alarm:time_minutes_alarm, repeated every
 * time_notify_again hours, it starts WeatherService with "extra_prepare_your_day".
 */
public final class AlarmHelper {
    private static final int REQUEST_CODE = 1001;

    public static void setAlarm(Context context) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = (Calendar) now.clone();
        // The default is 7:00 when no time is stored.
        calendar.set(Calendar.HOUR_OF_DAY, PreferenceHelper.getInstance().get("time_hour_alarm", Integer.class, 7));
        calendar.set(Calendar.MINUTE, PreferenceHelper.getInstance().get("time_minutes_alarm", Integer.class, 0));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today goes to tomorrow.
        if (!calendar.after(now)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Converts hours to milliseconds; the default of 24 repeats once a day.
        long interval = PreferenceHelper.getInstance().get("time_notify_again", Integer.class, 24) * AlarmManager.INTERVAL_HOUR;
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, getIntent(context));
        Logger.log("prepare your day alarm at " + calendar.getTime());
    }

    public static void cancelAlarm(Context context) {
        getAlarmManager(context).cancel(getIntent(context));
    }

    /** Re-arms the alarm while prepare-your-day is on, else removes it. */
    public static void updateAlarms(Context context) {
        cancelAlarm(context);
        if (PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, true)) {
            setAlarm(context);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getIntent(Context context) {
        // Uses the same component, action and request code each time, so cancel matches the alarm
        // that setAlarm armed.
        Intent intent = new Intent(context, WeatherService.class).setAction("extra_prepare_your_day");
        return PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
