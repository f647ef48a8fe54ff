/*
 * A static table assigns each view id in the layout a fixed slot. mapBindings walks the inflated
 * tree once and fills a 71-entry array using that table, and the private constructor casts each
 * slot to its view type and passes it up to WeatherBinding. Slot 0 holds the root
 * ConstraintLayout, which this class keeps for itself. No variables or observable fields are
 * bound, so the dirty-flag cycle only records that a rebind was asked for: invalidateAll sets a
 * flag, hasPendingBindings reports it and executeBindings clears it.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.weatherforecast.custom.ObservableHorizontalScrollView;
import com.galbenex.weatherforecast.custom.chart.DailyChart;
import com.galbenex.weatherforecast.custom.rounerimage.RoundedImageView;
import com.ntech.weather.forecast.widget.R;

public final class WeatherDetailBindingImpl extends WeatherBinding {
    /**
     * Null because the layout has no included sub-layouts to bind on their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block. mapBindings looks up each view's id here to decide which
     * array slot receives it, and a view whose id is absent is not stored.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, which has all bits set, and the constructor's invalidateAll resets it to 1.
     * Any nonzero value means a rebind is pending, and 0 means the bindings are current.
     */
    private long dirtyFlags = -1;

    // maps view ids to their slot in the bindings array
    static {
        // Slots start at 1 because slot 0 is kept for the root. For example,
        // tv_current_temperature goes into slot 10, and the constructor reads bindings[10] as a
        // TextView.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.view_scroll, 2);
        sViewsWithIds.put(R.id.lnMain, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.iv_rgb, 5);
        sViewsWithIds.put(R.id.view_current_condition, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.tv_today, 8);
        sViewsWithIds.put(R.id.view_temerature1, 9);
        sViewsWithIds.put(R.id.tv_current_temperature, 10);
        sViewsWithIds.put(R.id.tv_temperature, 11);
        sViewsWithIds.put(R.id.iv_weather, 12);
        sViewsWithIds.put(R.id.tv_weather, 13);
        sViewsWithIds.put(R.id.view_max_min_temperature, 14);
        sViewsWithIds.put(R.id.tv_max, 15);
        sViewsWithIds.put(R.id.tv_max_temperature, 16);
        sViewsWithIds.put(R.id.tv_space, 17);
        sViewsWithIds.put(R.id.tv_min, 18);
        sViewsWithIds.put(R.id.tv_min_temperature, 19);
        sViewsWithIds.put(R.id.tv_winds, 20);
        sViewsWithIds.put(R.id.iv_more_winds, 21);
        sViewsWithIds.put(R.id.view_rainny, 22);
        sViewsWithIds.put(R.id.tv1, 23);
        sViewsWithIds.put(R.id.view_umbrella, 24);
        sViewsWithIds.put(R.id.tv_notify_umbrella, 25);
        sViewsWithIds.put(R.id.tv_rain_probability, 26);
        sViewsWithIds.put(R.id.iv_current_rain, 27);
        sViewsWithIds.put(R.id.view_coat, 28);
        sViewsWithIds.put(R.id.tv_notify_coat, 29);
        sViewsWithIds.put(R.id.iv_coat, 30);
        sViewsWithIds.put(R.id.view_notify_high_temperature, 31);
        sViewsWithIds.put(R.id.tv_notify_high_temperature, 32);
        sViewsWithIds.put(R.id.view_notify_low_temperature, 33);
        sViewsWithIds.put(R.id.tv_notify_low_temperature, 34);
        sViewsWithIds.put(R.id.view_weather_24h, 35);
        sViewsWithIds.put(R.id.text_next_24h, 36);
        sViewsWithIds.put(R.id.iv_more_hourly, 37);
        sViewsWithIds.put(R.id.rv_weather_24h, 38);
        sViewsWithIds.put(R.id.view_weather_7days, 39);
        sViewsWithIds.put(R.id.text_next_7days, 40);
        sViewsWithIds.put(R.id.iv_more_daily, 41);
        sViewsWithIds.put(R.id.layout_daily, 42);
        sViewsWithIds.put(R.id.daily_chart, 43);
        sViewsWithIds.put(R.id.rv_weather_7days, 44);
        sViewsWithIds.put(R.id.view_current_condition1, 45);
        sViewsWithIds.put(R.id.view_humidity, 46);
        sViewsWithIds.put(R.id.iv_humidity, 47);
        sViewsWithIds.put(R.id.tv_humidity, 48);
        sViewsWithIds.put(R.id.tv_current_humidity, 49);
        sViewsWithIds.put(R.id.view_dew_point, 50);
        sViewsWithIds.put(R.id.iv_dew_point, 51);
        sViewsWithIds.put(R.id.tv_dew_point, 52);
        sViewsWithIds.put(R.id.tv_current_dew_point, 53);
        sViewsWithIds.put(R.id.view_cloud_cover, 54);
        sViewsWithIds.put(R.id.iv_cloud_cover, 55);
        sViewsWithIds.put(R.id.tv_cloud_cover, 56);
        sViewsWithIds.put(R.id.tv_current_cloud_cover, 57);
        sViewsWithIds.put(R.id.view_current_condition2, 58);
        sViewsWithIds.put(R.id.view_visibility, 59);
        sViewsWithIds.put(R.id.iv_visibility, 60);
        sViewsWithIds.put(R.id.tv_visibility, 61);
        sViewsWithIds.put(R.id.tv_current_visibility, 62);
        sViewsWithIds.put(R.id.view_uv_index, 63);
        sViewsWithIds.put(R.id.iv_uv_index, 64);
        sViewsWithIds.put(R.id.tv_uv_index, 65);
        sViewsWithIds.put(R.id.tv_current_uv_index, 66);
        sViewsWithIds.put(R.id.view_pressure, 67);
        sViewsWithIds.put(R.id.iv_pressure, 68);
        sViewsWithIds.put(R.id.tv_pressure, 69);
        sViewsWithIds.put(R.id.tv_current_pressure, 70);
    }

    public WeatherDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 71 is one more than the highest slot (70) in sViewsWithIds. A view given slot 71 without
        // raising this count would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }

    private WeatherDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the runtime class of the view at that id, or a ClassCastException
        // is thrown here. The argument order must follow WeatherBinding's constructor, not slot
        // order, and the compiler catches only part of a mistake because many arguments share a
        // type. bindings[4] is cast to RoundedImageView and bindings[2] to
        // ObservableHorizontalScrollView, so those ids must use those classes in the layout.
        super(bindingComponent, root,
                (DailyChart) bindings[43],
                (RoundedImageView)bindings[4],
                (ImageView) bindings[55],
                (ImageView) bindings[30],
                (ImageView) bindings[27],
                (ImageView) bindings[51],
                (ImageView) bindings[47],
                (ImageView) bindings[41],
                (ImageView) bindings[37],
                (ImageView) bindings[21],
                (ImageView) bindings[68],
                (ImageView) bindings[5],
                (ImageView) bindings[64],
                (ImageView) bindings[60],
                (ImageView) bindings[12],
                (HorizontalScrollView) bindings[42],
                (ConstraintLayout) bindings[3],
                (RecyclerView) bindings[38],
                (RecyclerView) bindings[44],
                (SwipeRefreshLayout) bindings[1],
                (TextView) bindings[36],
                (TextView) bindings[40],
                (TextView) bindings[23],
                (TextView) bindings[56],
                (TextView) bindings[57],
                (TextView) bindings[53],
                (TextView) bindings[49],
                (TextView) bindings[70],
                (TextView) bindings[10],
                (TextView) bindings[66],
                (TextView) bindings[62],
                (TextView) bindings[52],
                (TextView) bindings[48],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[29],
                (TextView) bindings[32],
                (TextView) bindings[34],
                (TextView) bindings[25],
                (TextView) bindings[69],
                (TextView) bindings[26],
                (TextView) bindings[17],
                (TextView) bindings[11],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[65],
                (TextView) bindings[61],
                (TextView) bindings[13],
                (TextView) bindings[20],
                (ConstraintLayout) bindings[54],
                (ConstraintLayout) bindings[28],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[45],
                (ConstraintLayout) bindings[58],
                (ConstraintLayout) bindings[50],
                (ConstraintLayout) bindings[46],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[31],
                (ConstraintLayout) bindings[33],
                (ConstraintLayout) bindings[67],
                (ConstraintLayout) bindings[22],
                (ObservableHorizontalScrollView) bindings[2],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[24],
                (ConstraintLayout) bindings[63],
                (ConstraintLayout) bindings[59],
                (ConstraintLayout) bindings[35],
                (ConstraintLayout) bindings[39]);
        // bindings[0] is the root of the inflated layout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can find
        // it later.
        setRootTag(root);
        // Leaves the new binding dirty with a rebind already scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since there are no variables whose changes would need their own
            // bits.
            dirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules a pass that ends in executeBindings
        // instead of running it here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This locked read pairs with the locked writes in invalidateAll and executeBindings,
            // so a caller never sees a half-written long.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is neither checked nor stored, and the result is true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change leads to a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since no view values are written. Afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
