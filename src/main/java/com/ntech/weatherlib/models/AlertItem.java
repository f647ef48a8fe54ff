/*
 * Plain field holder filled by ApiClient.fromJson. Each field name must equal its JSON member
 * name, and a missing member leaves the field at 0 or null.
 */
package com.ntech.weatherlib.models;

/**
 * One hour of the next-24-hours details list. Temperatures in °C, precipitation in mm, wind speed
 * in km/h, visibility in km.
 */
public class AlertItem {
    /** Start of the hour, epoch seconds. */
    public long time;
    public int weatherIcon;
    public String weatherText;
    public double temperature;
    public double precipitation;
    public int humidity;
    public double dewPoint;
    /** Percent, 0-100. */
    public int rainProbability;
    public int snowProbability;
    public double windSpeed;
    /** Degrees, 0 = north, clockwise. */
    public int windDirection;
    public double visibility;
    public int cloudCover;
    public int uvIndex;
}
