/*
 * Supplies the base widget with five day backgrounds in place of its defaults.
 */
package com.galbenex.weatherforecast.widget;

import com.ntech.weather.forecast.widget.R;

/**
 * Current weather over a day background that follows the weather.
 */
public class WidgetBg4x2 extends BaseWidget {

    /**
     * Slot order is sunny, cloudy, rain, thunder, snow, the same as WidgetBg14x2.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_sunny, R.drawable.bg_cloudy, R.drawable.bg_rain,
            R.drawable.bg_thunder, R.drawable.bg_snow};

    @Override
    protected int[] getBackgrounds() {
        return BACKGROUNDS;
    }
}
