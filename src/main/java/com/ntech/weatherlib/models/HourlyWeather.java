/*
 * Plain data holder for one forecast hour, filled and read field by field by other code; it has no
 * behaviour of its own.
 */
package com.ntech.weatherlib.models;

/**
 * One hour of the 24-hour forecast. Temperatures in °C.
 */
public class HourlyWeather {
    /** Start of the hour, epoch seconds. */
    public long time;
    public double temperature;
    public double realFeel;
    public int weatherIcon;
    public String weatherText;
    /** Percent, 0-100. */
    public int rainProbability;
}
