package com.galbenex.weatherforecast.widget;

/**
 * Current weather with the detail line.
 */
public class WeatherWidget4x2 extends BaseWidget {
}
