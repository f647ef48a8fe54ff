/*
 * Keeps weather data, home-screen widgets and an ongoing foreground notification up to date, and
 * reports results to bound clients through the LocationListener interface. Work arrives from start
 * intents in onStartCommand, from a once-a-minute time tick and from client calls made through
 * LocalBinder. A location comes from the LocationFetcher set by loadCurrentLocation or, while none
 * is set, from an IP lookup. Either way it is resolved by LocationResolver and passed to
 * loadWeather, which registers one WeatherCallback for the model's tag and then sends five
 * requests. The callbacks fill per-location maps, forward results to the listener registered for
 * that tag, and refresh widgets and the notification, sharing the static BaseWidget.isReloading
 * flag and PreferenceHelper values.
 */
package com.galbenex.weatherforecast.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.LocationFetcher;
import com.galbenex.weatherforecast.helper.NetworkHelper;
import com.galbenex.weatherforecast.helper.NotificationFactory;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.helper.WarningHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.galbenex.weatherforecast.widget.BaseWidget;
import com.galbenex.weatherforecast.widget.WeatherWidget4x1;
import com.galbenex.weatherforecast.widget.WeatherWidget4x2;
import com.galbenex.weatherforecast.widget.WeatherWidget4x4;
import com.galbenex.weatherforecast.widget.WeatherWidgetDaily4x1;
import com.galbenex.weatherforecast.widget.WeatherWidgetHourly4x1;
import com.galbenex.weatherforecast.widget.WidgetBg14x2;
import com.galbenex.weatherforecast.widget.WidgetBg4x2;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.api.CurrentWeatherApi;
import com.ntech.weatherlib.api.ExtraDataApi;
import com.ntech.weatherlib.api.ForecastApi;
import com.ntech.weatherlib.api.LocationResolver;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.callback.CallbackRegistry;
import com.ntech.weatherlib.callback.WeatherCallback;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherService extends Service implements LocationListener {
    /**
     * Set by onIndexSelected with the index it receives.
     */
    private int notificationMode = 0;

    /**
     * Keyed by "home" or model.key. It holds the alert items from onAlertsLoaded and is read by
     * sendAlerts.
     */
    private Map<String,List<AlertItem>> alertsByLocation = new HashMap<>();
    /**
     * Keyed like the map above. It holds the DailyWeather lists from onDailyWeatherLoaded and is
     * read by sendDailyDetails.
     */
    public Map<String,List<DailyWeather>> dailyDetailsByLocation = new HashMap<>();
    /**
     * Filled by onDailyLoaded, keyed by "home" or model.key, and only when a listener is
     * registered for the model's tag.
     */
    private Map<String, List<DailyWeather2>> dailyItemsByLocation = new HashMap<>();
    /**
     * Keyed by the key given to setResultListener, which the callbacks look up by model.tag, so a
     * client must register under the tag it used in loadWeather. Each key holds at most one
     * listener.
     */
    private Map<String, ResultListener> listenersByLocation = new HashMap<>();

    /**
     * Milliseconds autoReload waits after sending widget updates before it starts the location
     * refresh.
     */
    private static final int UPDATE_DELAY_MS = 1000;
    private static final String logTag = "WeatherService";
    private ResultListener weatherListener;
    /**
     * Id of the ongoing foreground notification, which startForeground in refreshNotification
     * replaces on each call.
     */
    public static final int notificationId = 123;

    /**
     * Receives the results of sendAlerts and sendDailyDetails. It must be set through
     * setListChangeListener before either is called.
     */
    public ListListener dataCallback;

    /**
     * Null until loadCurrentLocation supplies it, and while it is null every location request goes
     * through the IP lookup.
     */
    private LocationFetcher locationHelper;
    /**
     * Optional, and checked for null before each use in onCurrentLoaded.
     */
    private ItemListener locationNameCallback;
    /**
     * Registered in onCreate and unregistered in onDestroy. It drives periodic updates from the
     * system time tick, which arrives once a minute.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A broadcast without an action cannot be matched, so it is dropped.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            int actionIndex = -1;
            // The hash only selects a candidate case and equals confirms it. An action that shares
            // the hash but differs in text keeps actionIndex at -1.
            switch (action.hashCode()) {
                case -1513032534:
                    if (action.equals(Intent.ACTION_TIME_TICK)) {
                        actionIndex = 0;
                        break;
                    }
                default:
                    break;
            }
            // Only the tick action reaches scheduleAutoUpdate. The time-changed and
            // timezone-changed actions also registered in registerTimeReceiver return here without
            // any work.
            switch (actionIndex) {
                case 0:
                    scheduleAutoUpdate();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Runs on each minute tick and decides between a full reload and a plain redraw. If enough
     * minutes have passed since last_time_update it stores the current minute and calls
     * autoReload(true), which fetches a new location and weather. Otherwise it only redraws the
     * notification and the five standard widgets without the reloading flag.
     */
    private void scheduleAutoUpdate() {
        // Update intervals in minutes, indexed by the "time_to_update" setting
        int[] intervals = {30, 60, 120, 180, 240};
        // The stored index must lie from 0 to 4 to address the intervals array, and the default of
        // 1 gives 60 minutes.
        int intervalIndex = PreferenceHelper.getInstance().get("time_to_update", Integer.class, 1);
        // Minutes since the epoch, which fit easily in an int. The stored last_time_update must
        // use the same unit for the subtraction below.
        int nowMinutes = (int) (Calendar.getInstance().getTimeInMillis() / 1000 / 60);
        int lastUpdate = PreferenceHelper.getInstance().get("last_time_update", Integer.class, 0);
        // This method writes last_time_update only inside this branch, when the stored value is
        // already positive. With the default of 0 it only redraws.
        if (lastUpdate > 0) {
            int elapsed = nowMinutes - lastUpdate;
            // For example, with index 2 (120 minutes), a last update at minute 5000 and now at
            // minute 5130, elapsed is 130, which is at least 120, so a reload starts. At minute
            // 5100 elapsed is 100, and only the redraw path runs.
            if (elapsed >= intervals[intervalIndex]) {
                PreferenceHelper.getInstance().put("last_time_update", nowMinutes);
                refreshNotification();
                autoReload(true);
                Logger.log("auto update location: " + elapsed);
                return;
            }
            refreshNotification();
            updateWidgets(false);
            Logger.log("auto update every minutes: " + elapsed);
            return;
        }
        refreshNotification();
        updateWidgets(false);
    }

    private static final float defaultAccuracy = 10.0f;

    /**
     * Receives results from locationHelper, and startLocationUpdates and onGpsTurnedOn attach it
     * on each request. A found position becomes the home model, and a failure falls back to the IP
     * lookup.
     */
    private LocationFetcher.LocationCallback locationCallback = new LocationFetcher.LocationCallback() {
        @Override
        public final void onLocationFound(Location location) {
            LocationModel model = new LocationModel();
            model.latitude = location.getLatitude();
            model.longitude = location.getLongitude();
            model.tag = "home";
            // The raw coordinates are turned into a full LocationModel before any weather is
            // loaded. If resolving fails, nothing is loaded and nothing is retried here.
            LocationResolver.resolve(getApplicationContext(), model, new LocationResolver.Callback() {
                @Override
                public final void onResolved(LocationModel resolved) {
                    // Index 0 is the home position that onCurrentLoaded reports for the "home"
                    // tag.
                    resolved.index = 0;
                    loadWeather(resolved);
                }

                @Override
                public final void onResolveFailed() {
                }
            });
        }

        @Override
        public final void onLocationFailed() {
            requestLocationFromIp();
        }
    };

    /**
     * Handed to each bound client. getService returns this same service instance, typed as the
     * LocationListener interface through which clients drive it.
     */
    public final class LocalBinder extends Binder {
        public LocationListener getService() {
            return WeatherService.this;
        }
    }
    private String lastLocationKey=null;

    /**
     * Sends only the current-weather request for the model, not the forecast, alert and detail
     * requests that loadWeather adds.
     */
    private void cacheLocation(LocationModel model) {
        CurrentWeatherApi.request(getApplicationContext(), model);
    }

    /**
     * Time-tick broadcasts reach only receivers registered at runtime, which is why this receiver
     * is registered in code instead of the manifest.
     */
    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(this.timeTickReceiver, intentFilter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logTagged(logTag, " onCreate Weather Sevice");
        // Must be paired with the unregisterReceiver call in onDestroy. Unregistering a receiver
        // that was never registered throws.
        registerTimeReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.timeTickReceiver);
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one of them leads back to this single service.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("xxx onStartCommand");
        // Under START_STICKY the system may restart the service with a null intent. That case
        // skips all actions and only keeps the service alive.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "action_start_service":
                    refreshNotification();
                    break;
                case "action_start_service_reboot":
                    Logger.log("xxx reboot: actionnnnnnnnnnnnn");
                    refreshNotification();
                    // A reload starts if either the current-weather cache or the forecast cache is
                    // empty.
                    if (WeatherCache.loadCurrentData(getApplicationContext()) == null || WeatherCache.loadForecasts(getApplicationContext()) == null) {
                        Logger.log("xxx data not loaded");
                        if (NetworkHelper.isConnected(getApplicationContext())) {
                            // Right after a reboot no helper has usually been set by a client, so
                            // startLocationUpdates takes the IP lookup path.
                            startLocationUpdates(true);
                        } else {
                            // When offline with no cached data, the foreground notification is
                            // removed and no reload is tried.
                            stopForeground(true);
                        }
                    }
                    break;
                case "extra_prepare_your_day": {
                    //show notification
                    Logger.log("111 extra prepare your day");
                    Context ctx =  getApplicationContext();
                    //Reset counter notification
                    PreferenceHelper.getInstance().put("count_notification_channel", 0);

                    // The raw forecast list from the cache is what every WarningHelper check
                    // reads. When it is null, only the fallback text below is shown.
                    List result =  WeatherCache.loadForecasts(ctx);

                    // Each enabled warning whose condition holds adds its own line, in this order:
                    // rain, jacket, high temperature, low temperature.
                    StringBuilder contentText = new StringBuilder("");
                    if (result != null){
                        // Rain adds two lines. With a probability of 70, the text becomes the
                        // umbrella line followed by the rain-probability label and "70%.".
                        if(WarningHelper.isRainWarningEnabled() && WarningHelper.willRain(result)) {
                            contentText.append(ctx.getString(R.string.you_will_need_to_bring_an_umbrella)).append(". \n")
                                    .append(ctx.getString(R.string.rain_probability)).append(" ").append(WarningHelper.getRainProbability(result)).append("%. \n");
                        }

                        if(WarningHelper.isJacketWarningEnabled() && WarningHelper.needsJacket(result)) {
                            if (TextUtils.isEmpty(contentText.toString())){
                                contentText.append(ctx.getString(R.string.you_will_need_to_wear_a_jacket)).append("\n");
                            }else {
                                contentText.append(ctx.getString(R.string.you_will_need_to_wear_a_jacket)).append("\n");
                            }
                        }

                        if(WarningHelper.isHighTemperatureWarningEnabled() && WarningHelper.isHighTemperature(result)) {
                            if(TextUtils.isEmpty(contentText.toString())) {
                                contentText.append(ctx.getString(R.string.warning_high_temperature)).append("\n");
                            }
                            else
                                contentText.append(ctx.getString(R.string.warning_high_temperature)).append("\n");
                        }


                        if(WarningHelper.isLowTemperatureWarningEnabled() && WarningHelper.isLowTemperature(result)) {
                            if(TextUtils.isEmpty(contentText.toString())) {
                                contentText.append(ctx.getString(R.string.warning_low_temperature)).append("\n");
                            }
                            else
                                contentText.append(ctx.getString(R.string.warning_low_temperature)).append("\n");
                        }
                    }
                    // This covers both a missing cache and a day on which no warning applied.
                    if(contentText.toString().isEmpty()) {
                        contentText.append(ctx.getString(R.string.today_is_a_nice_day));
                    }

                    NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Channels exist only from Android O onward. Below that, the builder's channel
                    // id is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if(notificationManager != null) {
                            String channelId = "prepare_chanel_id";
                            CharSequence name = "Prepare your day notification";
                            int importance = NotificationManager.IMPORTANCE_DEFAULT;
                            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                            mChannel.setDescription("prepare_description");
                            mChannel.enableVibration(NotificationSettings.isVibrationEnabled());
                            if (!NotificationSettings.isSoundEnabled()) {
                                // A channel given a null sound plays none, which keeps this
                                // channel silent when the sound setting is off.
                                mChannel.setSound(null, null);
                            }
                            notificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    Intent launchIntent = new Intent(ctx, SplashActivity.class);
                    // These flags are needed to start an activity from a non-activity context.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // With request code 0, each post reuses the same PendingIntent and replaces its
                    // extras.
                    PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // The id must match the channel created above for the notification to show on
                    // Android O and later.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "prepare_chanel_id");
                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // The vibration pattern alternates delay and on-time in milliseconds: wait
                    // 1000, vibrate 1000, pause 1000. The single-element {0} pattern gives no
                    // vibration.
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(ctx.getString(R.string.prepare_your_day))
                            .setContentText(contentText.toString())
                            .setOngoing(false)
                            .setContentIntent(contentIntent)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSound(NotificationSettings.isSoundEnabled() ? defaultUri : null)
                            .setVibrate(NotificationSettings.isVibrationEnabled() ? new long[]{1000, 1000, 1000} : new long[]{0})
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(contentText.toString()));

                    // Id 0 keeps this summary separate from the ongoing foreground notification
                    // with id notificationId, so neither replaces the other.
                    Notification notification = builder.build();
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0 , notification);
                    break;
                }
                case "action_reload_notification":
                    if (NetworkHelper.isConnected(getApplicationContext())) {
                        // The static flag is set before the notification redraw and the location
                        // refresh, so widgets drawn in between can see that a reload is running.
                        BaseWidget.isReloading = true;
                        refreshNotification();
                        startLocationUpdates(true);
                    } else {
                        Toast.makeText(this, getApplicationContext().getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "action_reload_widget":
                    // A manual reload, which passes false so a toast appears when offline.
                    autoReload(false);
                    break;
                case "action_change_notification":
                    refreshNotification();
                    break;
                default:
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent case handled above.
        return START_STICKY;
    }

    /**
     * isAutomatic is true from scheduleAutoUpdate and false from the action_reload_widget intent.
     * It decides only whether an offline attempt shows a toast and whether the location refresh is
     * forced.
     */
    private void autoReload(boolean isAutomatic) {
        Logger.log("auto reload ");
        if (NetworkHelper.isConnected(getApplicationContext())) {

            Logger.log("auto reload 1111111111");
            // Widgets are first redrawn with the reloading flag set. The location request then
            // starts after the delay, and its callbacks clear the flag through
            // updateWidgets(false).
            updateWidgets(true);
            updateDailyWidget();
            updateHourlyWidget();
            // The Handler uses the looper of the calling thread. The receiver and onStartCommand
            // both run on the main thread.
            new Handler().postDelayed(() -> refreshLocation(isAutomatic), UPDATE_DELAY_MS);
        } else {
            Logger.log("auto reload 222222222");
            // Automatic tick-driven reloads stay silent when there is no network.
            if (!isAutomatic) {
                Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void refreshLocation(boolean force) {
        startLocationUpdates(force);
    }

    /**
     * The static flag is written before the broadcasts so that each of these five widget providers
     * sees the same value when it handles the update. The hourly and daily widgets are updated
     * separately.
     */
    private void updateWidgets(boolean reload) {
        BaseWidget.isReloading = reload;
        sendWidgetUpdate(WeatherWidget4x1.class);
        sendWidgetUpdate(WeatherWidget4x2.class);
        sendWidgetUpdate(WidgetBg4x2.class);
        sendWidgetUpdate(WidgetBg14x2.class);
        sendWidgetUpdate(WeatherWidget4x4.class);
    }

    private void updateHourlyWidget() {
        sendWidgetUpdate(WeatherWidgetHourly4x1.class);
    }

    private void updateDailyWidget() {
        sendWidgetUpdate(WeatherWidgetDaily4x1.class);
    }

    /**
     * Until loadCurrentLocation supplies a helper, location always comes from the IP lookup.
     * forceRefresh is only ever set to true here and is never cleared.
     */
    private void startLocationUpdates(boolean force) {
        if (locationHelper == null) {
            Logger.log("auto reload 3333333333");
            requestLocationFromIp();
            return;
        }
        Logger.log("gps is on");
        Logger.log("auto reload 444444444444");
        // A forced request sets the helper's flag, and nothing here clears it.
        if (force) {
            locationHelper.forceRefresh = true;
        }
        // The callback is reassigned on every request, so results always go to locationCallback
        // whatever a client set earlier.
        locationHelper.requestLocation();
        locationHelper.callback = locationCallback;

    }

    @Override
    public final void setItemListener(ItemListener itemListener) {
       locationNameCallback = itemListener;
    }

    /**
     * Called from start actions, minute ticks, weather callbacks and client events. The show
     * setting defaults to true when it has never been stored.
     */
    public final void refreshNotification() {
        if (PreferenceHelper.getInstance().get("data_is_show_notification", Boolean.class, true)) {
            Notification notification = NotificationFactory.createNotification(getApplicationContext());
            // These flags keep the notification from being swiped away or cleared with "clear
            // all".
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            // Reusing notificationId replaces the current notification in place instead of adding
            // a new one.
            startForeground(notificationId, notification);
        } else {
            stopForeground(true);
        }
    }

    /**
     * Has the same effect as onRefresh: it removes the foreground notification but leaves the
     * service running.
     */
    private void dismissNotification() {
        stopForeground(true);
    }

    /**
     * Builds the lookup URL from a resource template, filling in latitude, longitude, longitude
     * and latitude in that order. It discards the first response line and joins the remaining
     * lines without separators. It returns element 0 of the array at index 1. For a body of a
     * header line followed by ["a",["b"]] it returns b. Network and parse errors are thrown to the
     * caller.
     */
    private static String lookupLocationName(Context context, double latitude, double longitude) throws Exception {
        String url = String.format(context.getString(R.string.api_google_geolookup_autoIp2), latitude, longitude, longitude, latitude);
        Logger.logValue("url ", url);
        URLConnection connection = new URL(url).openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String result = "";
        // The first line of the response is skipped
        boolean skipLine = true;
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return new JSONArray(result).getJSONArray(1).get(0).toString();
            } else if (skipLine) {
                skipLine = false;
            } else {
                result = result + line;
            }
        }
    }

    /**
     * Like lookupLocationName, it drops the first line and joins the rest without line breaks.
     * Lines "h", "foo" and "bar" give "foobar", and a response of one line or none gives "".
     */
    private static String downloadText(String address) throws Exception {
        URLConnection connection = new URL(address).openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String result = "";
        // The first line of the response is skipped
        boolean skipLine = true;
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return result;
            }
            if (skipLine) {
                skipLine = false;
            } else {
                result = result + line;
            }
        }
    }

    @Override
    public final void setListChangeListener(ListListener listListener) {
        dataCallback = listListener;
    }

    @Override
    public final void setResultListener(ResultListener listener, String key) {
        // Registering a second listener under the same key replaces the first.
        listenersByLocation.put(key,listener);
    }

    @Override
    public final void sendAlerts(String key) {
        // Requires dataCallback to have been set, or this throws. An unknown key passes null to
        // onAlertsLoaded.
        dataCallback.onAlertsLoaded(alertsByLocation.get(key));
    }

    /**
     * This has the same precondition as sendAlerts. An unknown key passes null.
     */
    @Override
    public final void sendDailyDetails(String key) {
            dataCallback.onDailyLoaded(dailyDetailsByLocation.get(key));
    }

    @Override
    public final void onTemperatureUnitChanged() {
        refreshNotification();
    }

    @Override
    public final void onShow() {
        refreshNotification();
    }

    /**
     * Sends an explicit update broadcast to one widget provider class, carrying every widget id
     * placed for it. With none placed, the id array is empty.
     */
    private void sendWidgetUpdate(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), cls)));
        sendBroadcast(intent);
    }


    @Override
    public final void loadWeather(LocationModel model) {
        // The registry holds one callback per tag, so a later loadWeather for the same tag
        // replaces this one.
        CallbackRegistry.getInstance().callbacks.put(model.tag, new WeatherCallback() {

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onCurrentLoaded(CurrentWeather currentWeather,LocationModel model) {
                Location location = new Location("");
                location.setLatitude(model.latitude);
                location.setLongitude(model.longitude);


                // For the home location the displayed name is resolved again from the coordinates.
                // If that yields an empty name it falls back to "name, region", for example
                // "Paris, Ile-de-France".
                if(model.tag.equals("home")){
                    String locationName = LocationFetcher.getLocationName(getApplicationContext(),model.latitude, model.longitude);
                    if(TextUtils.isEmpty(locationName)){
                        locationName = model.name +", "+model.region;
                    }
                    PreferenceHelper.getInstance().put("home_location_name",locationName);

                    SQLiteDatabase db = LocationDbHelper.getInstance(getApplicationContext()).getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("location_name", locationName);

                    // The home name goes to the row with _id 1 of tl_location. If no such row
                    // exists, no row changes.
                    db.update(
                            "tl_location",
                            values,
                            "_id = 1",
                            null);


                    if (locationNameCallback != null) {
                        locationNameCallback.onLocationName(locationName, 0);
                    }
                }else {
                    // Non-home locations report their own name and list index instead of index 0.
                    if (locationNameCallback != null) {
                        locationNameCallback.onLocationName(model.name, model.index);
                    }

                }
                if (listenersByLocation != null)
                    if(listenersByLocation.get(model.tag)!=null)
                        listenersByLocation.get(model.tag).onCurrentWeather(currentWeather,model);

                // The reloading flag is cleared here, which redraws the five standard widgets in
                // their normal state.
                updateWidgets(false);
                // The hourly and daily widgets too lose their loading label.
                updateDailyWidget();
                updateHourlyWidget();
                refreshNotification();
            }

            @Override
            public void onDailyLoaded(List<DailyWeather2> dailyWeathers, LocationModel model) {
                // The daily widget draws the cache. With no listener registered for this tag, the
                // result is not kept in the service.
                updateDailyWidget();
                if(listenersByLocation.get(model.tag)==null)
                {
                    return;
                }
                listenersByLocation.get(model.tag).onDailyForecast(dailyWeathers);
                String locationKey;
                // The home location is keyed as "home" and others by model.key. A non-home model
                // whose id is "home" would share the home entry.
                if(model.tag.equals("home")){
                    locationKey = model.tag;
                }else {
                    locationKey = model.key;
                }
                // Stored only after the listener has received the list, because of the early
                // return above.
                dailyItemsByLocation.put(locationKey,dailyWeathers);

            }

            @Override
            public void onDailyWeatherLoaded(List<DailyWeather> dailyWeathers, LocationModel model) {
                String locationKey;
                // Uses the same keying as onDailyLoaded, but the list is kept whether or not a
                // listener is registered. This is the list sendDailyDetails returns.
                if(model.tag.equals("home")){
                    locationKey = model.tag;
                }else {
                    locationKey = model.key;
                }
                dailyDetailsByLocation.put(locationKey,dailyWeathers);

            }

            @Override
            public void onHourlyLoaded(List<HourlyWeather> hourlyWeathers, LocationModel model) {
                // As with daily results, the widget draws the cache, and the rest needs a
                // listener registered for the tag.
                updateHourlyWidget();
                if(listenersByLocation.get(model.tag)==null) return;
                listenersByLocation.get(model.tag).onHourlyForecast(hourlyWeathers);
                // Hourly details go out only when that setting is enabled, in addition to the
                // plain hourly forecast above.
                if(WarningHelper.isHourlyDetailsEnabled()) {
                    if (listenersByLocation.get(model.tag)!= null){
                        listenersByLocation.get(model.tag).onHourlyDetails(hourlyWeathers);
                    }

                }

            }

            @Override
            public void onAlertsLoaded(List<AlertItem> alertItems, LocationModel model) {
                String locationKey;
                if(model.tag.equals("home")){
                    locationKey = model.tag;
                }else {
                    locationKey = model.key;
                }
                // Stored under the key that sendAlerts expects, "home" or model.key, whether or
                // not a client is listening.
                alertsByLocation.put(locationKey,alertItems);
                // Only home alerts trigger a notification redraw.
                if(model.tag.equals("home"))
                refreshNotification();
            }
        });
        // A provisional home name from the model, which onCurrentLoaded replaces with the resolved
        // name.
        if(model.tag.equals("home")) {
            PreferenceHelper.getInstance().put("home_location_name", model.name + ", " + model.region);
        }
        // The callback is registered above before any of these requests is sent.
        CurrentWeatherApi.request(getApplicationContext(),model);
        ForecastApi.requestDaily(getApplicationContext(),model);
        ExtraDataApi.requestAlerts(getApplicationContext(),model);
        ForecastApi.requestHourly(getApplicationContext(),model);
        ExtraDataApi.requestDailyDetails(getApplicationContext(),model);
    }

    @Override
    public final void loadCurrentLocation(LocationFetcher helper) {
        Log.e(logTag, "setLocationGoogleApiHelper");
        // From here on, location requests use this helper instead of the IP lookup. The first
        // request is not forced.
        this.locationHelper = helper;
        startLocationUpdates(false);
    }

    @Override
    public final void onRefresh() {
        // Removes the foreground notification. A later refreshNotification shows it again if the
        // setting allows.
        stopForeground(true);
    }

    @Override
    public final void onIndexSelected(int index) {
        notificationMode = index;
    }

    @Override
    public final void onGpsTurnedOn() {
        // Asks for a new position without forcing a refresh, and only if a helper has been set.
        // There is no IP fallback here.
        if(locationHelper!=null){
            locationHelper.requestLocation();
            locationHelper.callback = locationCallback;
        }
    }



    // Falls back to looking up the location from the device's IP address
    private void requestLocationFromIp() {
        Logger.log("xxx request from ip");
        // The network read runs in doInBackground, and onPostExecute runs on the main thread,
        // where loadWeather and the widget broadcasts are issued.
        new AsyncTask<Void, Void, Void>() {
            String response = "";

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL url = new URL(getString(R.string.api_ip_lookup));
                    HttpURLConnection client = (HttpURLConnection) url.openConnection();
                    InputStream stream = client.getInputStream();
                    // read it with BufferedReader
                    BufferedReader br = new BufferedReader(new InputStreamReader(stream));
                    String line = "";
                    // Reads until readLine returns null, appending each line to response.
                    while (line != null) {
                        line = br.readLine();
                        response += line;
                    }
                    br.close();
                    client.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                try {
                    // The body must be a JSON object whose "lat" and "lon" fields hold decimal
                    // numbers.
                    JSONObject json = new JSONObject(response);
                    double lat = (double) json.get("lat");
                    double lon = (double) json.get("lon");
                    LocationModel model = new LocationModel();
                    model.latitude = lat;
                    model.longitude = lon;
                    model.tag = "home";
                    Location lc = new Location("x");
                    lc.setLongitude(lon);
                    lc.setLatitude(lat);
                    // From here the flow matches the GPS path: a resolved model becomes the home
                    // location at index 0, and a failed resolve loads nothing.
                    LocationResolver.resolve(getApplicationContext(), model, new LocationResolver.Callback(){
                        @Override
                        public void onResolved(LocationModel resolved) {
                            resolved.index = 0;
                            loadWeather(resolved);
                        }

                        @Override
                        public void onResolveFailed() {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }
}
