/*
 * Draws the base widget as usual, then hides its detail line, leaving only the one-row summary.
 */
package com.galbenex.weatherforecast.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * One row: location, icon, temperature and weather text.
 */
public class WeatherWidget4x1 extends BaseWidget {

    @Override
    protected void draw(Context context, RemoteViews views) {
        super.draw(context, views);
        hideDetail(views);
    }
}
