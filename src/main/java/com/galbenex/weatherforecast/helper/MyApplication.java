/*
 * Holds process-wide state: it stores the application context for static access and registers the
 * connectivity receiver once per process in onCreate.
 */
package com.galbenex.weatherforecast.helper;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class MyApplication extends Application {
    /**
     * The purchase flag that gates the banners. The app never sets it, so it stays unpaid.
     */
    public static boolean isPremium = false;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this runs, and PreferenceHelper.getInstance depends on
        // it.
        appContext = getApplicationContext();
        // Registered on the application and never unregistered, so the receiver lives as long as
        // the process.
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getAppContext() {
        return appContext;
    }
}
