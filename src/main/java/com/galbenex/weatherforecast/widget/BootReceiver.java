/*
 * Reacts only to the boot broadcast. It first re-arms the app's alarms through AlarmHelper, then
 * builds a WeatherService intent tagged action_start_service_reboot and starts it. On API 26 and
 * up the start is skipped when the notification preference, which defaults to true, is off.
 */
package com.galbenex.weatherforecast.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.galbenex.weatherforecast.helper.AlarmHelper;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;

/**
 * Re-arms the prepare-your-day alarm and restarts WeatherService after a reboot with
 * action_start_service_reboot.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored, so neither the alarms nor the service are
        // touched.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // Android clears the app's alarms on a reboot.
        AlarmHelper.updateAlarms(context);
        Intent service = new Intent(context, WeatherService.class).setAction("action_start_service_reboot");
        // From API 26 a service started from the background must go to the foreground, which the
        // service does only while its notification is on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || PreferenceHelper.getInstance().get("data_is_show_notification", Boolean.class, true)) {
            // ContextCompat calls startForegroundService on API 26 and up and plain startService
            // below.
            ContextCompat.startForegroundService(context, service);
        }
    }
}
