/*
 * Binds the main screen layout by collecting 41 id-tagged views plus the root drawer into one
 * array and passing each one, cast to its widget type, to FragmentMainBinding's constructor. The
 * layout has no variables and no observed fields. The dirty flag therefore only records whether a
 * rebind has been requested since the last executeBindings. The constructor ends with
 * invalidateAll, which sets the flag and schedules executeBindings through requestRebind.
 * executeBindings then only clears the flag.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.ntech.weather.forecast.widget.R;

public final class ActivityMainBindingImpl extends FragmentMainBinding {

    /**
     * Null because no included layouts need their own bindings, so mapBindings receives null for
     * them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. Slots start at 1 because
     * mapBindings puts the root view in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each slot is cast to one fixed type in the private constructor: view_pager's slot 1
        // becomes a ConstraintLayout and viewPager's slot 2 becomes a ViewPager. Moving an id to
        // another slot without changing the matching cast throws ClassCastException at
        // construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.view_toolbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.view_9, 6);
        sViewsWithIds.put(R.id.indicator, 7);
        sViewsWithIds.put(R.id.worm_dots_indicator, 8);
        sViewsWithIds.put(R.id.fl_ad_banner, 9);
        sViewsWithIds.put(R.id.nav_view, 10);
        sViewsWithIds.put(R.id.tv_your_name, 11);
        sViewsWithIds.put(R.id.view_manage_location, 12);
        sViewsWithIds.put(R.id.iv_manage_location, 13);
        sViewsWithIds.put(R.id.tv_manage_location, 14);
        sViewsWithIds.put(R.id.view_temperature, 15);
        sViewsWithIds.put(R.id.iv_temperature, 16);
        sViewsWithIds.put(R.id.switch_temperature, 17);
        sViewsWithIds.put(R.id.view_notification, 18);
        sViewsWithIds.put(R.id.iv_notification, 19);
        sViewsWithIds.put(R.id.view_prepare_your_day, 20);
        sViewsWithIds.put(R.id.iv_prepare_yourday, 21);
        sViewsWithIds.put(R.id.view_units_settings, 22);
        sViewsWithIds.put(R.id.iv_units_settings, 23);
        sViewsWithIds.put(R.id.view_background, 24);
        sViewsWithIds.put(R.id.iv_background, 25);
        sViewsWithIds.put(R.id.view_weather_widget, 26);
        sViewsWithIds.put(R.id.iv_weather_widget, 27);
        sViewsWithIds.put(R.id.time_to_update, 28);
        sViewsWithIds.put(R.id.iv_time_to_update, 29);
        sViewsWithIds.put(R.id.view_your_name, 30);
        sViewsWithIds.put(R.id.iv_your_name, 31);
        sViewsWithIds.put(R.id.view_function, 32);
        sViewsWithIds.put(R.id.iv_function, 33);
        sViewsWithIds.put(R.id.view_theme, 34);
        sViewsWithIds.put(R.id.iv_theme, 35);
        sViewsWithIds.put(R.id.view_pro_version, 36);
        sViewsWithIds.put(R.id.iv_pro_version, 37);
        sViewsWithIds.put(R.id.view_more_app, 38);
        sViewsWithIds.put(R.id.iv_more_app, 39);
        sViewsWithIds.put(R.id.view_share, 40);
        sViewsWithIds.put(R.id.iv_share, 41);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from the moment it is created. The
     * constructor replaces this with 0x1 through invalidateAll. All reads and writes lock on this.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the array length: slot 0 for the root plus slots 1 to 41 from sViewsWithIds.
        // Adding an id to the map requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, slot 9
        // (fl_ad_banner) is passed second as a FrameLayout, and slot 7 (indicator) is passed
        // third. Each cast must match the view type declared in the layout.
        super(bindingComponent, root
                , (DrawerLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[9]
                , (me.relex.circleindicator.CircleIndicator) bindings[7]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[31]
                , (NavigationView) bindings[10]
                , (com.galbenex.weatherforecast.custom.ToggleSwitch) bindings[17]
                , (ConstraintLayout) bindings[28]
                , (Toolbar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[24]
                , (ConstraintLayout) bindings[32]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[38]
                , (ConstraintLayout) bindings[18]
                , (ConstraintLayout) bindings[1]
                , (ViewPager) bindings[2]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[36]
                , (ConstraintLayout) bindings[40]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[34]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[30]
                , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[8]
            );
        // Slot 0 is the root drawer; its tag is cleared once mapBindings has located it.
        this.drawerLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending. requestRebind schedules executeBindings instead
                // of running it immediately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held here: the argument is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Writes nothing to any view. It only clears the flag, so hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
