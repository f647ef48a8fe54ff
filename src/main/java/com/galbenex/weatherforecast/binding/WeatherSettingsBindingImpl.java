/*
 * Fills a 50-slot array from the inflated layout by view id and passes the typed views to the
 * PrepareDayBinding constructor, keeping only the root ConstraintLayout in slot 0 for itself. The
 * static table decides which slot each id lands in, and the private constructor reads the slots
 * back in the order PrepareDayBinding's constructor expects. No variables or observable fields are
 * bound, so the dirty flag only tracks whether a rebind was requested since the last
 * executeBindings.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ntech.weather.forecast.widget.R;

public final class WeatherSettingsBindingImpl extends PrepareDayBinding {
    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the slot for each view id. mapBindings does not store views whose ids are missing
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1. Any nonzero value means a
     * rebind is pending.
     */
    private long dirtyFlags = -1;

    // maps view ids to their slot in the bindings array
    static {
        // Slot 0 belongs to the root, so numbering starts at 1. The highest slot, 49 for
        // fl_ad_banner, sets the array size used below.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_prepare_your_day, 2);
        sViewsWithIds.put(R.id.tv_infor, 3);
        sViewsWithIds.put(R.id.tv_umbrella, 4);
        sViewsWithIds.put(R.id.radio_umbrella, 5);
        sViewsWithIds.put(R.id.tv_coat, 6);
        sViewsWithIds.put(R.id.radio_coat, 7);
        sViewsWithIds.put(R.id.tv_high_temperature, 8);
        sViewsWithIds.put(R.id.radio_high_temperature, 9);
        sViewsWithIds.put(R.id.tv_low_temperature, 10);
        sViewsWithIds.put(R.id.radio_low_temperature, 11);
        sViewsWithIds.put(R.id.view_devider, 12);
        sViewsWithIds.put(R.id.tv_umbrella_setting, 13);
        sViewsWithIds.put(R.id.tv_about_umbrella, 14);
        sViewsWithIds.put(R.id.view_1, 15);
        sViewsWithIds.put(R.id.tv_notify_umbrella, 16);
        sViewsWithIds.put(R.id.tv_min_notify_umbrella, 17);
        sViewsWithIds.put(R.id.tv_max_notify_umbrella, 18);
        sViewsWithIds.put(R.id.view_seekbar_umbrella, 19);
        sViewsWithIds.put(R.id.seekbar_notify_umbrella, 20);
        sViewsWithIds.put(R.id.view_3, 21);
        sViewsWithIds.put(R.id.tv_coat_setting, 22);
        sViewsWithIds.put(R.id.tv_about_coat, 23);
        sViewsWithIds.put(R.id.view_4, 24);
        sViewsWithIds.put(R.id.tv_notify_coat, 25);
        sViewsWithIds.put(R.id.tv_min_notify_coat, 26);
        sViewsWithIds.put(R.id.tv_max_notify_coat, 27);
        sViewsWithIds.put(R.id.view_seekbar_coat, 28);
        sViewsWithIds.put(R.id.seekbar_notify_coat, 29);
        sViewsWithIds.put(R.id.view_5, 30);
        sViewsWithIds.put(R.id.tv_high_temperature_setting, 31);
        sViewsWithIds.put(R.id.tv_about_high_temperature_setting, 32);
        sViewsWithIds.put(R.id.view_6, 33);
        sViewsWithIds.put(R.id.tv_high_temperature_notify, 34);
        sViewsWithIds.put(R.id.tv_min_notify_high_temperature, 35);
        sViewsWithIds.put(R.id.tv_max_notify_high_temperature, 36);
        sViewsWithIds.put(R.id.view_seekbar_high_temperature, 37);
        sViewsWithIds.put(R.id.seekbar_notify_high_temperature, 38);
        sViewsWithIds.put(R.id.view_7, 39);
        sViewsWithIds.put(R.id.tv_low_temperature_setting, 40);
        sViewsWithIds.put(R.id.tv_about_low_temperature_setting, 41);
        sViewsWithIds.put(R.id.view_8, 42);
        sViewsWithIds.put(R.id.tv_low_temperature_notify, 43);
        sViewsWithIds.put(R.id.tv_min_notify_low_temperature, 44);
        sViewsWithIds.put(R.id.tv_max_notify_low_temperature, 45);
        sViewsWithIds.put(R.id.view_seekbar_low_temperature, 46);
        sViewsWithIds.put(R.id.seekbar_notify_low_temperature, 47);
        sViewsWithIds.put(R.id.view_9, 48);
        sViewsWithIds.put(R.id.fl_ad_banner, 49);
    }

    public WeatherSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 is the highest slot, 49, plus 1. Any new slot above 49 needs this count raised, or
        // mapping indexes past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    private WeatherSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is bindings[49], the FrameLayout for fl_ad_banner, because the
        // order follows PrepareDayBinding's constructor rather than slot order. Slots 12, 21, 30,
        // 39 and 48 are cast only to View, so any view class at those ids passes the cast. Every
        // other slot must hold exactly the class it is cast to.
        super(bindingComponent, root, (FrameLayout) bindings[49]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (SeekBar) bindings[29]
                , (SeekBar) bindings[38]
                , (SeekBar) bindings[47]
                , (SeekBar) bindings[20]
                , (Toolbar) bindings[1]
                , (TextView) bindings[23]
                , (TextView) bindings[32]
                , (TextView) bindings[41]
                , (TextView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[34]
                , (TextView) bindings[31]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[43]
                , (TextView) bindings[40]
                , (TextView) bindings[27]
                , (TextView) bindings[36]
                , (TextView) bindings[45]
                , (TextView) bindings[18]
                , (TextView) bindings[26]
                , (TextView) bindings[35]
                , (TextView) bindings[44]
                , (TextView) bindings[17]
                , (TextView) bindings[25]
                , (TextView) bindings[16]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[15]
                , (View) bindings[21]
                , (ConstraintLayout) bindings[24]
                , (View) bindings[30]
                , (ConstraintLayout) bindings[33]
                , (View) bindings[39]
                , (ConstraintLayout) bindings[42]
                , (View) bindings[48]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[28]
                , (ConstraintLayout) bindings[37]
                , (ConstraintLayout) bindings[46]
                , (ConstraintLayout) bindings[19]);
        // Slot 0 is the root, kept here so its tag can be reset.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can find
        // it.
        setRootTag(root);
        // Leaves the new binding with a rebind already pending.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since there are no variables to give separate bits.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released. requestRebind schedules a pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending. The lock pairs this
            // read with the writes in invalidateAll and executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value, and reports true for all of them.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No view is updated by this pass, and hasPendingBindings stays
            // false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
