/*
 * Filled by name from the daily array and its cached copy; the daily widget shows time, icon and
 * both temperatures.
 */
package com.ntech.weatherlib.models;

/**
 * One day of the 7-day summary (the chart of the weather page). Temperatures in °C.
 */
public class DailyWeather2 {
    /** Local midnight of the day, epoch seconds. */
    public long time;
    public double maxTemperature;
    public double minTemperature;
    public int weatherIcon;
    public String weatherText;
    /** Percent, 0-100. */
    public int rainProbability;
}
