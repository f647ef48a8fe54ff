/*
 * Filled by ApiClient.fromJson from each element of the 7-day details array. Members a day lacks
 * stay 0 or null, so a sunrise of 0 cannot be told from a missing one.
 */
package com.ntech.weatherlib.models;

/**
 * One day of the 7-day details screen. Temperatures in °C, wind speed in km/h.
 */
public class DailyWeather {
    /** Local midnight of the day, epoch seconds. */
    public long time;
    public double maxTemperature;
    public double minTemperature;
    public int weatherIcon;
    public String weatherText;
    public int nightIcon;
    public String nightText;
    /** Percent, 0-100. */
    public int rainProbability;
    public double windSpeed;
    /** Degrees, 0 = north, clockwise. */
    public int windDirection;
    public int uvIndex;
    /** Epoch seconds. */
    public long sunrise;
    public long sunset;
}
