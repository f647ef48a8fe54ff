/*
 * Builds the ongoing weather notification from the cached current weather and the preferences;
 * each call returns a fresh Notification for the caller to post. It creates the channel on Android
 * O and later, and draws a custom RemoteViews layout in light or dark colours. It wires two taps:
 * the reload control starts WeatherService with action_reload_notification, and the body opens
 * SplashActivity. Before the first load it shows "--", the loading text and the launcher icon.
 */
package com.galbenex.weatherforecast.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.service.WeatherService;
import com.galbenex.weatherforecast.widget.BaseWidget;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.CurrentWeather;

/**
 * The ongoing notification with the home location's cached current weather, drawn in the style
 * chosen as current_notification: 0 light, 1 dark.
 */
public final class NotificationFactory {
    /**
     * The same ID is used to create the channel and to build the notification, so both must stay
     * in step.
     */
    private static final String CHANNEL_ID = "weather_chanel_id";

    public static Notification createNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists adds no second channel, so this can run
            // on every build. Low importance keeps the updates from making sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Any stored value other than 1 draws the light style.
        boolean dark = PreferenceHelper.getInstance().get("current_notification", Integer.class, 0) == 1;
        CurrentWeather weather = WeatherCache.loadCurrentData(context);
        String name = PreferenceHelper.getInstance().get("home_location_name", String.class, context.getString(R.string.my_location));
        CharSequence temperature = weather == null ? "--" : NotificationSettings.formatTemperature(weather.temperature, context);
        String text = weather == null ? context.getString(R.string.loading) : weather.weatherText;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_weather);
        int textColor = dark ? Color.WHITE : Color.BLACK;
        views.setInt(R.id.notification_root, "setBackgroundColor", dark ? Color.BLACK : Color.WHITE);
        views.setImageViewResource(R.id.notification_icon,
                weather == null ? R.mipmap.ic_launcher : WeatherIconHelper.getIconRes(context, weather.weatherIcon, dark));
        views.setTextViewText(R.id.notification_temperature, temperature);
        views.setTextViewText(R.id.notification_location, name);
        views.setTextViewText(R.id.notification_text, text);
        // Reads the flag that WeatherService sets, so the label shows loading while a reload runs.
        views.setTextViewText(R.id.notification_reload, context.getString(BaseWidget.isReloading ? R.string.loading : R.string.reload));
        views.setTextColor(R.id.notification_temperature, textColor);
        views.setTextColor(R.id.notification_location, textColor);
        views.setTextColor(R.id.notification_text, textColor);
        views.setTextColor(R.id.notification_reload, textColor);

        Intent reload = new Intent(context, WeatherService.class).setAction("action_reload_notification");
        // Request code 1 and its own action keep this PendingIntent apart from the widget's reload
        // intent. FLAG_UPDATE_CURRENT lets each rebuild replace the previous one's extras.
        views.setOnClickPendingIntent(R.id.notification_reload, PendingIntent.getService(context, 1, reload, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent open = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the app's existing task, so a tap always
        // restarts the app at the splash screen.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Ongoing keeps the user from swiping the notification away, and only-alert-once keeps
        // reposted copies under the same ID silent.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(temperature + " " + name)
                .setContentText(text)
                .setCustomContentView(views)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }
}
