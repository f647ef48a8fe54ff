/*
 * Filled by name from the current answer and from its cached copy. A field whose name differs from
 * the JSON member silently stays at 0 or null.
 */
package com.ntech.weatherlib.models;

/**
 * Current conditions. Temperatures in °C, wind speed in km/h, visibility in km, pressure in mb.
 */
public class CurrentWeather {
    /** Observation time, epoch seconds. */
    public long time;
    public double temperature;
    public double realFeel;
    public String weatherText;
    public int weatherIcon;
    public int humidity;
    public double dewPoint;
    public int cloudCover;
    public double visibility;
    public int uvIndex;
    public double pressure;
    public double windSpeed;
    /** Degrees, 0 = north, clockwise. */
    public int windDirection;
}
