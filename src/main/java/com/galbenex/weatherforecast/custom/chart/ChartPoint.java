/*
 * Immutable value for one day of DailyChart; all four fields are final and set only in the
 * constructor.
 */
package com.galbenex.weatherforecast.custom.chart;

/**
 * One day of DailyChart: its column, its high and low temperature as shown, and its weather icon code.
 */
public class ChartPoint {
    /**
     * DailyChart places columns by list position, not by index.
     */
    public final int index;
    public final int high;
    public final int low;
    public final int weatherIcon;

    public ChartPoint(int index, int high, int low, int weatherIcon) {
        this.index = index;
        this.high = high;
        this.low = low;
        this.weatherIcon = weatherIcon;
    }
}
