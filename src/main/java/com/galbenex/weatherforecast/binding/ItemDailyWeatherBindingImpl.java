/*
 * Concrete binding for a daily forecast row. The constructor maps the RelativeLayout root to slot
 * 0 and four id-tagged views to slots 1 to 4, then passes the four views up in the superclass's
 * parameter order. setVariable routes variable id 1 to setDailyWeather, which only stores the
 * value. The dirty flag is set by invalidateAll and cleared by executeBindings, and neither
 * changes any view.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.galbenex.weatherforecast.adapter.DailyAdapter.DailyWeather;
import com.ntech.weather.forecast.widget.R;

public final class ItemDailyWeatherBindingImpl extends ItemDailyWeatherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_rain_probability takes slot 2 but is passed last to the superclass, so the slot order
        // here differs from the argument order.
        sViewsWithIds.put(R.id.item_view, 1);
        sViewsWithIds.put(R.id.tv_rain_probability, 2);
        sViewsWithIds.put(R.id.iv_weather, 3);
        sViewsWithIds.put(R.id.tv_days, 4);
    }

    /**
     * The row's root is a RelativeLayout, distinct from the item_view ConstraintLayout in slot 1.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * -1 means pending from creation; invalidateAll replaces it with 0x2 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ItemDailyWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root plus four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDailyWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes itemView, slot 3 ivWeather, slot 4 tvDays and slot 2 tvRainProbability,
        // matching the superclass parameters in order.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Cast must match the layout's root type, or construction throws ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value reads as pending in hasPendingBindings.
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
            // Id 1 is the only id handled. Any other id returns false, so the caller knows this
            // layout has no such variable.
            if (1 == variableId) {
                setDailyWeather((DailyWeather) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setDailyWeather(@Nullable DailyWeather dailyWeather) {
        // Only stores the value. It does not change mDirtyFlags or call requestRebind, so
        // hasPendingBindings is unaffected.
        this.mDailyWeather = dailyWeather;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag; the DailyWeather value is not written to any view.
            mDirtyFlags = 0;
        }
    }
}
