/*
 * Supplies the base widget with five night backgrounds in place of its defaults.
 */
package com.galbenex.weatherforecast.widget;

import com.ntech.weather.forecast.widget.R;

/**
 * Current weather over a night background that follows the weather.
 */
public class WidgetBg14x2 extends BaseWidget {

    /**
     * The fifth slot reuses the cloudy image where WidgetBg4x2 has snow.
     */
    private static final int[] BACKGROUNDS = {R.drawable.nt_bg_sunny, R.drawable.nt_bg_cloudy, R.drawable.nt_bg_rain,
            R.drawable.nt_bg_thunder, R.drawable.nt_bg_cloudy};

    @Override
    protected int[] getBackgrounds() {
        return BACKGROUNDS;
    }
}
