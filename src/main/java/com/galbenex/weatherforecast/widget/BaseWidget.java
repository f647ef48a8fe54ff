/*
 * Draws the home-screen widgets. onUpdate builds one RemoteViews from getLayoutId, wires the open
 * and reload taps, sets the reload label and the home location name, and then calls draw, which
 * subclasses may extend. getBackgrounds lets a subclass add weather-dependent backgrounds chosen
 * through weatherGroup, and addCell and hideDetail help the forecast layouts. The isReloading flag
 * is also read by NotificationFactory, so the widgets and the notification show the same reload
 * state.
 */
package com.galbenex.weatherforecast.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.LocationModel;
import com.ntech.weatherlib.utils.DateFormatter;

import java.util.TimeZone;

/**
 * Base of the home-screen widgets. Each update draws the home location's cached weather; a tap
 * opens the app and the reload control asks WeatherService to reload.
 */
public abstract class BaseWidget extends AppWidgetProvider {

    /**
     * Set by WeatherService before it sends a reload update, cleared when new data arrives. While
     * it is set the reload control shows the loading text.
     */
    public static boolean isReloading = false;

    /**
     * Subclasses override this for their own layout, which must contain the ids used in onUpdate
     * and draw.
     */
    protected int getLayoutId() {
        return R.layout.widget_current;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews serves every widget id of this provider, so all its instances look the
        // same.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        Intent openIntent = new Intent(context, SplashActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK together with NEW_TASK restarts the app at the splash screen on every tap.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent reloadIntent = new Intent(context, WeatherService.class).setAction("action_reload_widget");
        // A service PendingIntent, so the reload runs without opening the app.
        views.setOnClickPendingIntent(R.id.tv_widget_reload, PendingIntent.getService(context, 0, reloadIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        views.setTextViewText(R.id.tv_widget_reload, context.getString(isReloading ? R.string.loading : R.string.reload));
        // Stays empty until a home location name has been stored.
        views.setTextViewText(R.id.tv_widget_location, PreferenceHelper.getInstance().get("home_location_name", String.class, ""));
        draw(context, views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /**
     * Draws the cached current weather. Nothing is drawn before the first load.
     */
    protected void draw(Context context, RemoteViews views) {
        CurrentWeather weather = WeatherCache.loadCurrentData(context);
        if (weather == null) {
            // The views then keep the layout's defaults, since a fresh RemoteViews changes only
            // what is set on it.
            return;
        }
        views.setTextViewText(R.id.tv_widget_temp, NotificationSettings.formatTemperature(weather.temperature, context));
        views.setTextViewText(R.id.tv_widget_weather, weather.weatherText);
        views.setImageViewResource(R.id.iv_widget_icon, WeatherIconHelper.getIconRes(context, weather.weatherIcon, true));
        views.setTextViewText(R.id.tv_widget_detail, NotificationSettings.formatDetail(weather));
        // A null table keeps the layout's own background.
        int[] backgrounds = getBackgrounds();
        if (backgrounds != null) {
            // The table needs at least five entries, one for each group index from 0 to 4.
            views.setImageViewResource(R.id.iv_widget_bg, backgrounds[weatherGroup(weather.weatherIcon)]);
        }
    }

    /**
     * Background images indexed by weatherGroup, or null for the plain background.
     */
    protected int[] getBackgrounds() {
        return null;
    }

    /**
     * 0 clear, 1 cloudy, 2 rain, 3 thunder, 4 snow, by the weather icon code.
     */
    private static int weatherGroup(int icon) {
        // Thunder is tested before rain because 15–17 also fall within rain's 12–18 range: icon 16
        // gives 3, and icon 18 gives 2.
        if ((icon >= 15 && icon <= 17) || icon == 41 || icon == 42) {
            return 3;
        }
        if ((icon >= 12 && icon <= 18) || icon == 39 || icon == 40) {
            return 2;
        }
        if ((icon >= 19 && icon <= 23) || icon == 43 || icon == 44) {
            return 4;
        }
        if ((icon >= 6 && icon <= 11) || icon == 38) {
            return 1;
        }
        // Anything not matched above, such as 1 or the night codes 33–37, falls into group 0,
        // clear.
        return 0;
    }

    /**
     * Appends one forecast cell (time, icon, temperature) to the forecast layout's row.
     */
    static void addCell(Context context, RemoteViews views, long time, String pattern, int icon, CharSequence temperature) {
        LocationModel home = WeatherCache.loadLocation(context);
        // Times are shown in the cached home location's time zone when there is one, otherwise in
        // the device's.
        String timeZone = home != null && home.timeZone != null ? home.timeZone : TimeZone.getDefault().getID();
        RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_cell);
        cell.setTextViewText(R.id.tv_cell_time, DateFormatter.format(timeZone, time, pattern));
        cell.setImageViewResource(R.id.iv_cell_icon, WeatherIconHelper.getIconRes(context, icon, true));
        cell.setTextViewText(R.id.tv_cell_temp, temperature);
        // Each call appends one cell to the row, so cells appear in the order they are added.
        views.addView(R.id.ll_widget_cells, cell);
    }

    static void hideDetail(RemoteViews views) {
        // GONE also frees the space that the detail text took up.
        views.setViewVisibility(R.id.tv_widget_detail, View.GONE);
    }
}
