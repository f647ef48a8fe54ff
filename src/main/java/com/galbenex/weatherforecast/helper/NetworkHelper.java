/*
 * Checks whether the active network is connected and builds the themed offline dialog.
 */
package com.galbenex.weatherforecast.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.ntech.weather.forecast.widget.R;

public final class NetworkHelper {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The offline dialog: the first listener is the "ignore" button, the second the "exit" one.
     */
    public static Dialog createNoConnectionDialog(Activity activity, DialogInterface.OnClickListener ignoreListener,
                                                  DialogInterface.OnClickListener exitListener) {
        // The dialog is only created here: the caller shows it and decides what each button does.
        // Its theme follows the theme preference through ThemeHelper.
        return new AlertDialog.Builder(activity, ThemeHelper.getDialogTheme())
                .setTitle(R.string.network_not_found)
                .setMessage(R.string.no_connection_message)
                .setNegativeButton(R.string.no_connection_ignore, ignoreListener)
                .setPositiveButton(R.string.no_connection_exit, exitListener)
                .create();
    }
}
