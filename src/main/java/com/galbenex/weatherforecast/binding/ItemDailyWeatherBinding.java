/*
 * Declares the binding type for one row of the daily forecast. It exposes the row's container,
 * weather icon and two text views as public final fields, and holds a DailyWeather value as the
 * layout's single variable. Subclasses implement setDailyWeather and the rebind logic. The static
 * inflate and bind overloads create or wrap item_daily_weather, using DataBindingUtil's default
 * component when none is given.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.adapter.DailyAdapter.DailyWeather;
import com.ntech.weather.forecast.widget.R;

public abstract class ItemDailyWeatherBinding extends ViewDataBinding {
    /**
     * The four view fields below are fixed at construction from the subclass's slot mapping and
     * are never reassigned.
     */
    @NonNull
    public final ConstraintLayout itemView;
    @NonNull
    public final android.widget.ImageView ivWeather;
    @NonNull
    public final android.widget.TextView tvDays;
    @NonNull
    public final android.widget.TextView tvRainProbability;

    protected ItemDailyWeatherBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout itemView
        , android.widget.ImageView ivWeather
        , android.widget.TextView tvDays
        , android.widget.TextView tvRainProbability
) {
        // 0 observed local fields, so changes inside a DailyWeather never trigger a rebind on
        // their own.
        super(bindingComponent, root, 0);
        this.itemView = itemView;
        this.ivWeather = ivWeather;
        this.tvDays = tvDays;
        this.tvRainProbability = tvRainProbability;
    }
    @Bindable
    protected DailyWeather mDailyWeather;

/**
 * Returns the last value passed to setDailyWeather, or null if none has been set yet.
 */
@Nullable
    private DailyWeather getDailyWeather() {
        return mDailyWeather;
    }
    /**
     * Each implementation decides whether setting the value also marks the binding dirty.
     */
    public abstract void setDailyWeather(@Nullable DailyWeather dailyWeather);
    @NonNull
    private static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDailyWeatherBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so no layout parameters come from a
        // parent.
        return DataBindingUtil.<ItemDailyWeatherBinding>inflate(inflater, R.layout.item_daily_weather, null, false, bindingComponent);
    }
    @NonNull
    private static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemDailyWeatherBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated row is added to root.
        return DataBindingUtil.<ItemDailyWeatherBinding>inflate(inflater, R.layout.item_daily_weather, root, attachToRoot, bindingComponent);
    }
    private static ItemDailyWeatherBinding bind(@NonNull View view) {
        return ItemDailyWeatherBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ItemDailyWeatherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from item_daily_weather.
        return (ItemDailyWeatherBinding)bind(bindingComponent, view, R.layout.item_daily_weather);
    }
}
