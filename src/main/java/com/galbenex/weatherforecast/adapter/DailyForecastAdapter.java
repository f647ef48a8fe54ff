/*
 * Binds one item_daily_weather per DailyWeather in a plain vertical list. It reuses DailyAdapter's
 * row layout but sets only the three views it shows, putting date and temperatures together in the
 * day text. Temperatures go through NotificationSettings, so they follow the chosen unit.
 */
package com.galbenex.weatherforecast.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.binding.ItemDailyWeatherBinding;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.utils.DateFormatter;

import java.util.List;

/**
 * The next-7-days screen: per day its date with the high and low temperature, its icon, and its
 * weather text with the rain probability.
 */
public final class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.DayHolder> {
    /**
     * The caller's own list, not a copy; rows follow it only after the caller notifies.
     */
    private final List<DailyWeather> items;
    private final Context context;
    private final String timeZone;

    public DailyForecastAdapter(List<DailyWeather> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same layout as DailyAdapter, but no width or icon margin is set, so the row keeps the
        // sizes in its layout.
        return new DayHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_daily_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        ItemDailyWeatherBinding binding = holder.binding;
        DailyWeather day = items.get(position);
        // The full day name, short month and two-digit day in the place's time zone come first,
        // then three spaces, then "high / low", each value formatted in the chosen unit.
        binding.tvDays.setText(DateFormatter.format(timeZone, day.time, "EEEE, MMM dd") + "   "
                + NotificationSettings.formatTemperature(day.maxTemperature, context) + " / "
                + NotificationSettings.formatTemperature(day.minTemperature, context));
        binding.ivWeather.setImageResource(
                WeatherIconHelper.getIconRes(context, day.weatherIcon, !ThemeHelper.isLightTheme()));
        // For example, a weatherText of "Cloudy" with rainProbability 30 shows "Cloudy, 30%".
        binding.tvRainProbability.setText(day.weatherText + ", " + day.rainProbability + "%");
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }

    static final class DayHolder extends RecyclerView.ViewHolder {
        final ItemDailyWeatherBinding binding;

        DayHolder(ItemDailyWeatherBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
