package com.galbenex.weatherforecast.listener;

import com.galbenex.weatherforecast.helper.LocationFetcher;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * Contract between the location screen and its host; the nested listeners below are handed over
 * through setListChangeListener and setItemListener.
 */
public interface LocationListener {

    void setListChangeListener(ListListener adapterDataChangeListener);

    void setItemListener(ItemListener itemChangeListener);

    void onLocationResult(ResultListener locationReceiver, String cityName);

    void onHelperResult(LocationFetcher geocoderHelper);

    void onLocationAdded(LocationModel locationModel);

    void onSearchQuery(String query);

    void onRefresh();

    void onKeyChanged(String apiKey);

    void onShow();

    void onDismiss();

    void onDataCleared();

    void onIndexSelected(int index);

    /**
     * Receives the weather for the city named in onLocationResult.
     */
    interface ResultListener {

        void onCurrentWeather(CurrentWeather currentWeather, LocationModel locationModel);

        void onDailyForecast(List<DailyWeather2> dailyWeathers);

        void onHourlyForecast(List<HourlyWeather> arrayList);

        void onHourlyDetails(List<HourlyWeather> hourlyWeathers);

    }

    interface ListListener {
        void onAlertsLoaded(List<AlertItem> alertItems);

        void onDailyLoaded(List<DailyWeather> dailyWeathers);
    }

    /**
     * i is the row index that goes with itemId.
     */
    interface ItemListener {

        void onLocationName(String itemId, int i);

    }
}
