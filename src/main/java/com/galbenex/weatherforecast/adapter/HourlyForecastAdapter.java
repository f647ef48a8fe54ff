/*
 * Binds one item_hourly_detail per AlertItem through data binding. The row has a header with time,
 * icon, temperature and weather text, then one labelled line per detail. The unit-dependent values
 * go through NotificationSettings' formatters, and the time follows the chosen clock format.
 */
package com.galbenex.weatherforecast.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.binding.ItemHourlyDetailBinding;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.utils.DateFormatter;

import java.util.List;

/**
 * The next-24-hours screen: per hour its time in the place's time zone, icon, temperature and
 * weather text, and its details each under its name.
 */
public final class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastAdapter.HourHolder> {

    /**
     * The type of item_hourly_detail's binding variable.
     */
    public static class HourlyDetail {
    }

    /**
     * The caller's list of hours, held without copying.
     */
    private final List<AlertItem> items;
    private final Context context;
    private final String timeZone;

    public HourlyForecastAdapter(List<AlertItem> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public HourHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBinderMapper maps item_hourly_detail to ItemHourlyDetailBindingImpl, which provides
        // these fields.
        return new HourHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_hourly_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourHolder holder, int position) {
        ItemHourlyDetailBinding binding = holder.binding;
        AlertItem hour = items.get(position);
        // A time format of 1 shows the short day with a 24-hour time, such as "Mon 15:00". Any
        // other value shows "Mon 3 PM".
        binding.tvTime.setText(DateFormatter.format(timeZone, hour.time,
                NotificationSettings.getTimeFormat() == 1 ? "EEE HH:mm" : "EEE h a"));
        binding.ivWeather.setImageResource(
                WeatherIconHelper.getIconRes(context, hour.weatherIcon, !ThemeHelper.isLightTheme()));
        // Temperature and dew point both go through formatTemperature, so they always share one
        // unit.
        binding.tvTemperature.setText(NotificationSettings.formatTemperature(hour.temperature, context));
        binding.tvWeather.setText(hour.weatherText);
        // The labels are fixed English strings put together here, not string resources.
        binding.tvPrecipitation.setText("Precipitation: " + NotificationSettings.formatPrecipitation(hour.precipitation));
        // Humidity, probabilities and cloud cover are shown as raw numbers with "%" added, so 65
        // shows "Humidity: 65%".
        binding.tvHumidity.setText("Humidity: " + hour.humidity + "%");
        binding.tvDewPoint.setText("Dew point: " + NotificationSettings.formatTemperature(hour.dewPoint, context));
        binding.tvRainProbability.setText("Rain: " + hour.rainProbability + "%");
        binding.tvSnowProbability.setText("Snow: " + hour.snowProbability + "%");
        binding.tvWindSpeed.setText("Wind: " + NotificationSettings.formatSpeed(hour.windSpeed));
        binding.tvVisibility.setText("Visibility: " + NotificationSettings.formatVisibility(hour.visibility));
        // The unit and wording of the direction come from formatWindDirection.
        binding.tvWindDirection.setText("Wind from: " + NotificationSettings.formatWindDirection(hour.windDirection));
        binding.tvCloudCover.setText("Cloud cover: " + hour.cloudCover + "%");
        // The UV index is shown as its number, with no unit.
        binding.tvUvIndex.setText("UV index: " + hour.uvIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class HourHolder extends RecyclerView.ViewHolder {
        final ItemHourlyDetailBinding binding;

        HourHolder(ItemHourlyDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
