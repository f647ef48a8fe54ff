/*
 * Lets the window's content extend beneath the status bar in two ways: a transparent bar from
 * Lollipop on, or the translucent flag on KitKat, where the bar colour cannot be set.
 */
package com.galbenex.weatherforecast.helper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets the content draw under a see-through status bar.
 */
public final class StatusBarHelper {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTranslucentStatus(Window window) {
        // The translucent flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out as if the status bar were absent, while the stable flag keeps the
        // reported insets from changing.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTranslucentStatusKitKat(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
