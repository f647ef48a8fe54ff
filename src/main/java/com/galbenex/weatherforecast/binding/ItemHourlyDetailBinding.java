/*
 * Declares the binding type for one hourly forecast detail row. It exposes an icon, fourteen text
 * views, a container and a separator view as public final fields, and holds a HourlyDetail value
 * as the layout's single variable. The subclass maps each view by id and implements
 * setHourlyDetail. The static inflate and bind overloads create or wrap item_hourly_detail, using
 * DataBindingUtil's default component when none is given.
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

import com.galbenex.weatherforecast.adapter.HourlyForecastAdapter.HourlyDetail;
import com.ntech.weather.forecast.widget.R;

public abstract class ItemHourlyDetailBinding extends ViewDataBinding {
    /**
     * Every view field below is assigned once by the constructor and never reassigned.
     */
    @NonNull
    public final android.widget.ImageView ivWeather;
    @NonNull
    public final android.widget.TextView tvCloudCover;
    @NonNull
    public final android.widget.TextView tvDewPoint;
    @NonNull
    public final android.widget.TextView tvHumidity;
    @NonNull
    public final android.widget.TextView tvPrecipitation;
    @NonNull
    public final android.widget.TextView tvRainProbability;
    @NonNull
    public final android.widget.TextView tvSnowProbability;
    @NonNull
    public final android.widget.TextView tvTemperature;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvUvIndex;
    @NonNull
    public final android.widget.TextView tvVisibility;
    @NonNull
    public final android.widget.TextView tvWeather;
    @NonNull
    public final android.widget.TextView tvWindDirection;
    @NonNull
    public final android.widget.TextView tvWindSpeed;
    /**
     * Comes from the id view inside the row, not from the layout root; the subclass keeps the root
     * separately.
     */
    @NonNull
    public final ConstraintLayout viewRoot;
    /**
     * A plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View viewDevider;

    /**
     * Fourteen parameters share the TextView type. If the subclass swaps two of them, the code
     * still compiles but each field then points at the wrong view, so the order must match the
     * field order exactly.
     */
    protected ItemHourlyDetailBinding(DataBindingComponent bindingComponent, View root
        , android.widget.ImageView ivWeather
        , android.widget.TextView tvCloudCover
        , android.widget.TextView tvDewPoint
        , android.widget.TextView tvHumidity
        , android.widget.TextView tvPrecipitation
        , android.widget.TextView tvRainProbability
        , android.widget.TextView tvSnowProbability
        , android.widget.TextView tvTemperature
        , android.widget.TextView tvTime
        , android.widget.TextView tvUvIndex
        , android.widget.TextView tvVisibility
        , android.widget.TextView tvWeather
        , android.widget.TextView tvWindDirection
        , android.widget.TextView tvWindSpeed
        , ConstraintLayout viewRoot
        , android.view.View viewDevider
) {
        // 0 observed local fields, so changes inside a HourlyDetail never cause a rebind on their
        // own.
        super(bindingComponent, root, 0);
        this.ivWeather = ivWeather;
        this.tvCloudCover = tvCloudCover;
        this.tvDewPoint = tvDewPoint;
        this.tvHumidity = tvHumidity;
        this.tvPrecipitation = tvPrecipitation;
        this.tvRainProbability = tvRainProbability;
        this.tvSnowProbability = tvSnowProbability;
        this.tvTemperature = tvTemperature;
        this.tvTime = tvTime;
        this.tvUvIndex = tvUvIndex;
        this.tvVisibility = tvVisibility;
        this.tvWeather = tvWeather;
        this.tvWindDirection = tvWindDirection;
        this.tvWindSpeed = tvWindSpeed;
        this.viewRoot = viewRoot;
        this.viewDevider = viewDevider;
    }
    @Bindable
    protected HourlyDetail mHourlyDetail;

/**
 * Returns the last value stored by setHourlyDetail, or null before the first call.
 */
@Nullable
    private HourlyDetail getHourlyDetail() {
        return mHourlyDetail;
    }
    /**
     * Each implementation decides whether storing the value marks the binding dirty.
     */
    public abstract void setHourlyDetail(@Nullable HourlyDetail hourlyDetail);
    @NonNull
    private static ItemHourlyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates using the default binding component.
        return ItemHourlyDetailBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemHourlyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the row unattached, with no layout
        // parameters from a parent.
        return DataBindingUtil.<ItemHourlyDetailBinding>inflate(inflater, R.layout.item_hourly_detail, null, false, bindingComponent);
    }
    @NonNull
    private static ItemHourlyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemHourlyDetailBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemHourlyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated row is added to root.
        return DataBindingUtil.<ItemHourlyDetailBinding>inflate(inflater, R.layout.item_hourly_detail, root, attachToRoot, bindingComponent);
    }
    private static ItemHourlyDetailBinding bind(@NonNull View view) {
        return ItemHourlyDetailBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ItemHourlyDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from item_hourly_detail.
        return (ItemHourlyDetailBinding)bind(bindingComponent, view, R.layout.item_hourly_detail);
    }
}
