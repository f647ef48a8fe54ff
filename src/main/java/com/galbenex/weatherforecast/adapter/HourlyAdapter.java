/*
 * Binds one item_hourly_weather per HourlyWeather. The views are found once in each holder,
 * without data binding. The time format, temperature unit and icon set are read on every bind, so
 * a changed setting shows on the next rebind.
 */
package com.galbenex.weatherforecast.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.utils.DateFormatter;

import java.util.List;

/**
 * The hourly list of a weather page: per hour its time in the place's time zone, icon, temperature
 * in the chosen unit and rain probability. It shows the list WeatherFragment refills.
 */
public final class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.HourHolder> {
    /**
     * The caller's list, which it refills. Rows change only after the caller calls a notify
     * method.
     */
    private final List<HourlyWeather> items;
    private final Context context;
    private final String timeZone;

    public HourlyAdapter(List<HourlyWeather> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public HourHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A plain inflate: item_hourly_weather is not listed in DataBinderMapper.
        return new HourHolder(LayoutInflater.from(context).inflate(R.layout.item_hourly_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourHolder holder, int position) {
        HourlyWeather hour = items.get(position);
        // A time format of 1 gives 24-hour "HH:mm". Any other value gives 12-hour "h a", such as
        // "3 PM" for 15:00.
        holder.timeText.setText(DateFormatter.format(timeZone, hour.time,
                NotificationSettings.getTimeFormat() == 1 ? "HH:mm" : "h a"));
        holder.weatherImage.setImageResource(
                WeatherIconHelper.getIconRes(context, hour.weatherIcon, !ThemeHelper.isLightTheme()));
        // The unit and rounding come from NotificationSettings.formatTemperature, which takes
        // context for its resources.
        holder.temperatureText.setText(NotificationSettings.formatTemperature(hour.temperature, context));
        // A probability of 40 shows as "40%".
        holder.rainText.setText(hour.rainProbability + "%");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks the four views up once per holder, so binding a recycled row does no searching.
     */
    static final class HourHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final ImageView weatherImage;
        final TextView temperatureText;
        final TextView rainText;

        HourHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            weatherImage = view.findViewById(R.id.iv_weather);
            temperatureText = view.findViewById(R.id.tv_temperature);
            rainText = view.findViewById(R.id.tv_rain_probability);
        }
    }
}
