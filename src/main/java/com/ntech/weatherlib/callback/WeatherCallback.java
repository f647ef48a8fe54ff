/*
 * Each successful request calls exactly one of these methods, and any network or parse error calls
 * onLoadFailed. Calls arrive on an executor thread, so code that touches views must first move to
 * the main thread.
 */
package com.ntech.weatherlib.callback;

import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * Receives the results of the requests made for one location, on a background thread, each with
 * the model the request was made for.
 */
public interface WeatherCallback {
    /**
     * Gets no model and no request kind, so it cannot tell which location or request failed.
     */
    void onLoadFailed();

    void onCurrentLoaded(CurrentWeather currentWeather, LocationModel model);

    void onDailyLoaded(List<DailyWeather2> dailyWeathers, LocationModel model);

    void onDailyWeatherLoaded(List<DailyWeather> dailyWeathers, LocationModel model);

    void onHourlyLoaded(List<HourlyWeather> hourlyWeathers, LocationModel model);

    void onAlertsLoaded(List<AlertItem> alertItems, LocationModel model);
}
