/*
 * Reads the theme preference and maps it to the style used by the app's dialogs.
 */
package com.galbenex.weatherforecast.helper;

import com.ntech.weather.forecast.widget.R;

/**
 * The "theme" preference: 0 is light, 1 is dark, and dark is the default.
 */
public final class ThemeHelper {

    public static boolean isLightTheme() {
        // An unset preference reads as 1, so dark is the default and only 0 chooses light.
        return PreferenceHelper.getInstance().get("theme", Integer.class, 1) == 0;
    }

    public static int getDialogTheme() {
        return isLightTheme() ? R.style.DialogTheme_Light : R.style.DialogTheme;
    }
}
