/*
 * Runs the prepare-your-day path end to end. Cached hourly JSON is saved, AlarmHelper arms the
 * alarm, and the alarm's own intent starts WeatherService. The text of the notification it posts
 * is then read back. The expected text lists every warning the forecast crosses, or the nice-day
 * line when it crosses none.
 */
package com.galbenex.weatherforecast.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galbenex.weatherforecast.helper.AlarmHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prepare-your-day notice: the daily alarm reaches WeatherService, which words the cached forecast. */
@RunWith(RobolectricTestRunner.class)
public class PrepareDayNoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String notice(String cachedHours) throws Exception {
        WeatherCache.save(app, new LocationModel(), WeatherCache.HOURLY, cachedHours);
        AlarmHelper.setAlarm(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the scheduled PendingIntent is the one the alarm would deliver, so
        // the service receives exactly what AlarmHelper built.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(WeatherService.class, fired).create().startCommand(0, 1);
        // The notice is read back from notification id 0.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        return shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void namesEachThresholdTheForecastCrosses() throws Exception {
        // 80 % crosses the umbrella threshold, 36 the high threshold, and -1 both the jacket and
        // low thresholds. Each line of the text ends in a newline, and the umbrella lines also end
        // in a period and a space.
        String text = notice("[{\"temperature\":36,\"rainProbability\":80},{\"temperature\":-1,\"rainProbability\":10}]");
        assertEquals(app.getString(R.string.you_will_need_to_bring_an_umbrella) + ". \n"
                + app.getString(R.string.rain_probability) + " 80%. \n"
                + app.getString(R.string.you_will_need_to_wear_a_jacket) + "\n"
                + app.getString(R.string.warning_high_temperature) + "\n"
                + app.getString(R.string.warning_low_temperature) + "\n", text);
    }

    @Test
    public void isANiceDayWhenTheForecastCrossesNone() throws Exception {
        // 20° with 10 % rain crosses no default threshold.
        assertEquals(app.getString(R.string.today_is_a_nice_day), notice("[{\"temperature\":20,\"rainProbability\":10}]"));
    }
}
