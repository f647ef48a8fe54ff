/*
 * Binds one item_daily_weather per DailyWeather2 to a row laid over the daily chart. The width of
 * each row and the vertical place of each icon come from columnDistance and iconCoords. These are
 * public fields that the chart's owner fills after drawing, after which it must rebind the rows
 * for them to take effect.
 */
package com.galbenex.weatherforecast.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.binding.ItemDailyWeatherBinding;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The days laid over a weather page's DailyChart: per day its name, icon and rain probability.
 * Once the chart has drawn, WeatherFragment hands over the chart's column width and icon positions,
 * so each day fills its chart column and its icon sits above that day's high point.
 */
public final class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.DayHolder> {

    /**
     * The type of item_daily_weather's binding variable.
     */
    public static class DailyWeather {
    }

    /**
     * Width in pixels of one chart column. At 0, the default, rows fall back to WRAP_CONTENT.
     */
    public int columnDistance;
    /**
     * One point per day in list order. Only y is read, as the vertical centre of that day's icon.
     */
    public List<PointF> iconCoords = new ArrayList<>();
    private final List<DailyWeather2> items;
    private final Context context;
    private final String timeZone;

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show after
     * notifyDataSetChanged.
     */
    public DailyAdapter(List<DailyWeather2> items, Context context, String timeZone) {
        this.items = items;
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_daily_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        ItemDailyWeatherBinding binding = holder.binding;
        DailyWeather2 day = items.get(position);
        // Until the chart has drawn there is no column width, and the day keeps its own width.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                columnDistance > 0 ? columnDistance : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Days past the end of iconCoords, and every day while the list is empty, keep the margin
        // the icon already has.
        if (position < iconCoords.size()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.ivWeather.getLayoutParams();
            // Moves the icon's top up by half its height so that its centre sits at y. For
            // example, y = 120 and a height of 40 give topMargin = 120 − 20 = 100.
            params.topMargin = (int) (iconCoords.get(position).y - params.height / 2f);
            binding.ivWeather.setLayoutParams(params);
        }
        // "EEE" gives the short day name, counted in the place's time zone.
        binding.tvDays.setText(DateFormatter.format(timeZone, day.time, "EEE"));
        binding.ivWeather.setImageResource(
                WeatherIconHelper.getIconRes(context, day.weatherIcon, !ThemeHelper.isLightTheme()));
        // A probability of 40 shows as "40%".
        binding.tvRainProbability.setText(day.rainProbability + "%");
    }

    @Override
    public int getItemCount() {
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
