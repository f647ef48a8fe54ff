/*
 * Turns system connectivity changes into the app's own action_wifi_connected broadcast, sent only
 * while a network is connected.
 */
package com.galbenex.weatherforecast.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends action_wifi_connected when the network comes back, so a weather page closes its
 * no-connection dialog and reloads. MyApplication registers it at run time, as Android no longer
 * delivers CONNECTIVITY_ACTION to receivers in the manifest.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every connectivity change, so a switch between two connected networks also sends
        // the broadcast, not only a return from offline.
        if (NetworkHelper.isConnected(context)) {
            context.sendBroadcast(new Intent("action_wifi_connected"));
        }
    }
}
