/*
 * Checks how AlarmHelper turns the stored hour, minute and repeat preferences into one repeating
 * AlarmManager alarm. armAt stores a time, arms it, and asserts that the single alarm falls on
 * that hour and minute within the next day. Other tests cover firing, the repeat interval, and
 * following the prepare switch.
 */
package com.galbenex.weatherforecast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galbenex.weatherforecast.service.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Requires exactly one scheduled alarm, on the stored hour and minute, strictly ahead of now
     * and no more than one day ahead.
     */
    private ShadowAlarmManager.ScheduledAlarm armAt(Calendar time) {
        PreferenceHelper.getInstance().put("time_hour_alarm", time.get(Calendar.HOUR_OF_DAY));
        PreferenceHelper.getInstance().put("time_minutes_alarm", time.get(Calendar.MINUTE));
        AlarmHelper.setAlarm(context);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(time.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(time.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - now();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        return alarm;
    }

    @Test
    public void schedulesTheNextTimeOfDayAndStartsThePrepareNotice() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = armAt(soon);
        // A time two minutes ahead is scheduled today, and with no repeat setting stored the
        // interval is one day.
        assertTrue(alarm.getTriggerAtMs() - now() <= 2 * 60 * 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing sends the alarm's intent to WeatherService with the prepare action.
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
        assertEquals("extra_prepare_your_day", started.getAction());
    }

    @Test
    public void aTimeAlreadyPastGoesToTomorrowAndRepeatsAsChosen() {
        PreferenceHelper.getInstance().put("time_notify_again", 8);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        ShadowAlarmManager.ScheduledAlarm alarm = armAt(past);
        // A time two minutes past moves to tomorrow, almost a day ahead; the three-minute slack
        // covers seconds dropped from the stored time. A stored repeat of 8 gives an 8-hour
        // interval.
        assertTrue(alarm.getTriggerAtMs() - now() > AlarmManager.INTERVAL_DAY - 3 * 60 * 1000);
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
    }

    @Test
    public void cancelAndUpdateFollowThePrepareSwitch() {
        // With default preferences the prepare switch is on, so update arms one alarm; with it
        // stored off, update removes the alarm.
        AlarmHelper.updateAlarms(context);
        assertEquals(1, alarms.getScheduledAlarms().size());
        AlarmHelper.cancelAlarm(context);
        assertNull(alarms.peekNextScheduledAlarm());

        AlarmHelper.setAlarm(context);
        PreferenceHelper.getInstance().put("is_show_prepare_your_day", false);
        AlarmHelper.updateAlarms(context);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
