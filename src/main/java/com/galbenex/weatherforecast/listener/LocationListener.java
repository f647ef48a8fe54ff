/*
 * Contract for loading and refreshing weather for locations. A caller registers a ListListener, an
 * ItemListener and a per-key ResultListener, then drives loading, refresh, visibility, GPS, unit
 * and index changes through the command methods. The nested interfaces declare the callbacks those
 * listeners receive.
 */
package com.galbenex.weatherforecast.listener;

import com.galbenex.weatherforecast.helper.LocationFetcher;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

public interface LocationListener {

    void setListChangeListener(ListListener listListener);

    void setItemListener(ItemListener itemListener);

    void setResultListener(ResultListener listener, String key);

    void loadCurrentLocation(LocationFetcher fetcher);

    void loadWeather(LocationModel locationModel);

    /**
     * sendAlerts and sendDailyDetails each take a location key, unlike loadWeather, which takes
     * the whole LocationModel.
     */
    void sendAlerts(String key);

    void onRefresh();

    void sendDailyDetails(String key);

    void onShow();

    void onGpsTurnedOn();

    void onTemperatureUnitChanged();

    void onIndexSelected(int index);

    /**
     * Receives the weather for the location key given to setResultListener.
     */
    interface ResultListener {

        void onCurrentWeather(CurrentWeather currentWeather, LocationModel locationModel);

        void onDailyForecast(List<DailyWeather2> dailyWeathers);

        void onHourlyForecast(List<HourlyWeather> hourlyWeathers);

        void onHourlyDetails(List<HourlyWeather> hourlyWeathers);

    }

    /**
     * Receives alert and daily lists. It is registered through setListChangeListener and is
     * separate from the per-key ResultListener.
     */
    interface ListListener {
        void onAlertsLoaded(List<AlertItem> alertItems);

        void onDailyLoaded(List<DailyWeather> dailyWeathers);
    }

    /**
     * index is the row index that goes with locationName.
     */
    interface ItemListener {

        void onLocationName(String locationName, int index);

    }
}
