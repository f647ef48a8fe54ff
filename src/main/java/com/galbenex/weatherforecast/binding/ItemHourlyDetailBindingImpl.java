/*
 * Concrete binding for an hourly detail row. The constructor maps the root ConstraintLayout to
 * slot 0 and sixteen id-tagged views to slots 1 to 16, casts each to its widget type and passes
 * them up in the superclass's parameter order. setVariable routes id 1 to setHourlyDetail, which
 * only stores the value. invalidateAll sets the dirty flag and executeBindings clears it, and
 * neither updates a view.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.galbenex.weatherforecast.adapter.HourlyForecastAdapter.HourlyDetail;
import com.ntech.weather.forecast.widget.R;

public final class ItemHourlyDetailBindingImpl extends ItemHourlyDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 are used, with R.id.view in slot 1 becoming the viewRoot field. The root
        // fills slot 0.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.iv_weather, 2);
        sViewsWithIds.put(R.id.tv_temperature, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_weather, 5);
        sViewsWithIds.put(R.id.tv_precipitation, 6);
        sViewsWithIds.put(R.id.tv_humidity, 7);
        sViewsWithIds.put(R.id.tv_dew_point, 8);
        sViewsWithIds.put(R.id.tv_rain_probability, 9);
        sViewsWithIds.put(R.id.tv_snow_probability, 10);
        sViewsWithIds.put(R.id.tv_wind_speed, 11);
        sViewsWithIds.put(R.id.tv_visibility, 12);
        sViewsWithIds.put(R.id.tv_wind_direction, 13);
        sViewsWithIds.put(R.id.tv_cloud_cover, 14);
        sViewsWithIds.put(R.id.tv_uv_index, 15);
        sViewsWithIds.put(R.id.view_devider, 16);
    }

    /**
     * The layout's real root, held privately because the superclass exposes no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 means pending from creation; invalidateAll replaces it with 0x2 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ItemHourlyDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length: the root plus sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemHourlyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 2 (iv_weather) is passed first as ivWeather, and slot 14
        // (tv_cloud_cover) is passed second as tvCloudCover. Each position must match the
        // superclass parameter of the same name.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (android.view.View) bindings[16]
            );
        // Cast must match the layout's root type, or construction throws ClassCastException.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value reads as pending until executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 1 is accepted. Any other id returns false, so the caller knows this layout
            // has no such variable.
            if (1 == variableId) {
                setHourlyDetail((HourlyDetail) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setHourlyDetail(@Nullable HourlyDetail hourlyDetail) {
        // Only stores the value. mDirtyFlags is unchanged and no rebind is requested.
        this.mHourlyDetail = hourlyDetail;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag; none of the sixteen views is updated from the HourlyDetail
            // value.
            mDirtyFlags = 0;
        }
    }
}
