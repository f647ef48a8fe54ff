/*
 * Holds typed references to the views of the framgent_main layout so callers reach them as fields
 * rather than looking each one up by id. A concrete subclass finds each view and passes it to the
 * protected constructor, which stores it in a final field. The base class is told there are zero
 * tracked fields, so nothing is observed. The private static inflate overloads all end in
 * DataBindingUtil.inflate with the same layout id, filling in the default binding component, or a
 * null parent that is not attached, when those arguments are left out. The bind overloads wrap an
 * already inflated view the same way and cast the result to this type.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.weatherforecast.custom.ToggleSwitch;
import com.ntech.weather.forecast.widget.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import me.relex.circleindicator.CircleIndicator;

/**
 * Abstract base that exposes the views of framgent_main as public final fields. A concrete
 * subclass locates the views and passes them to the constructor.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {

    /**
     * Each field below is final and set once by the constructor, so it points at the same view for
     * the life of the binding. Adding or removing a view means changing the field, the constructor
     * parameter and the subclass call together.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final CircleIndicator circleIndicator;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivFunction;

    @NonNull
    public final ImageView ivManageLocation;

    @NonNull
    public final ImageView ivMoreApp;

    @NonNull
    public final ImageView ivNotification;

    @NonNull
    public final ImageView ivPrepareYourday;

    @NonNull
    public final ImageView ivProVersion;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivTemperature;

    @NonNull
    public final ImageView ivTheme;

    @NonNull
    public final ImageView ivTimeToUpdate;

    @NonNull
    public final ImageView ivUnitsSettings;

    @NonNull
    public final ImageView ivWeatherWidget;

    @NonNull
    public final ImageView ivYourName;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final ToggleSwitch toggleSwitch;

    /**
     * Note the types: timeToUpdate is a ConstraintLayout, while the matching ivTimeToUpdate
     * further up is the ImageView.
     */
    @NonNull
    public final ConstraintLayout timeToUpdate;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ConstraintLayout view9;

    @NonNull
    public final ConstraintLayout viewBackground;

    @NonNull
    public final ConstraintLayout viewFunction;

    @NonNull
    public final ConstraintLayout viewManageLocation;

    @NonNull
    public final ConstraintLayout viewMoreApp;

    @NonNull
    public final ConstraintLayout layoutSettingNotification;

    @NonNull
    public final ConstraintLayout viewPagerLayout;

    @NonNull
    public final ConstraintLayout viewPrepareYourDay;

    @NonNull
    public final ConstraintLayout viewProVersion;

    @NonNull
    public final ConstraintLayout viewShare;

    @NonNull
    public final ConstraintLayout viewTemperature;

    @NonNull
    public final ConstraintLayout viewTheme;

    @NonNull
    public final ConstraintLayout viewToolbar;

    @NonNull
    public final ConstraintLayout viewUnitsSettings;

    @NonNull
    public final ConstraintLayout viewWeatherWidget;

    @NonNull
    public final ConstraintLayout viewYourName;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvManageLocation;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WormDotsIndicator wormDotsIndicator;

    @NonNull
    public final TextView tvYourName;

    /**
     * Parameters are copied into fields by name, not by position, and the parameter order differs
     * from the field order. Many neighbouring parameters share a type (ImageView,
     * ConstraintLayout, TextView), so a subclass that passes two of them swapped still compiles
     * but wires the wrong views.
     */
    protected FragmentMainBinding(DataBindingComponent bindingComponent, View root, DrawerLayout drawerLayout,
                                  FrameLayout frameLayout, CircleIndicator circleIndicator,
                                  ImageView ivBackground, ImageView ivFunction, ImageView ivManageLocation,
                                  ImageView ivMoreApp, ImageView ivNotification, ImageView ivPrepareYourday,
                                  ImageView ivProVersion, ImageView ivShare, ImageView ivTemperature,
                                  ImageView ivTheme, ImageView ivTimeToUpdate, ImageView ivUnitsSettings,
                                  ImageView ivWeatherWidget, ImageView ivYourName,
                                  NavigationView navigationView, ToggleSwitch toggleSwitch,
                                  ConstraintLayout timeToUpdate,
                                  Toolbar toolbar,
                                  TextView toolbarTitle, TextView tvManageLocation, TextView tvYourName,
                                  ConstraintLayout view9,
                                  ConstraintLayout viewBackground,
                                  ConstraintLayout viewFunction,
                                  ConstraintLayout viewManageLocation,
                                  ConstraintLayout viewMoreApp,
                                  ConstraintLayout layoutSettingNotification,
                                  ConstraintLayout viewPagerLayout,
                                  ViewPager viewPager,
                                  ConstraintLayout viewPrepareYourDay,
                                  ConstraintLayout viewProVersion,
                                  ConstraintLayout viewShare,
                                  ConstraintLayout viewTemperature,
                                  ConstraintLayout viewTheme,
                                  ConstraintLayout viewToolbar,
                                  ConstraintLayout viewUnitsSettings,
                                  ConstraintLayout viewWeatherWidget,
                                  ConstraintLayout viewYourName,
                                  WormDotsIndicator wormDotsIndicator) {
        // The third argument is the number of observable local fields the base class tracks.
        // Passing 0 means no field-change listeners are created for this layout.
        super(bindingComponent, root, 0);
        this.circleIndicator = circleIndicator;
        this.drawerLayout = drawerLayout;
        this.ivBackground = ivBackground;
        this.ivFunction = ivFunction;
        this.ivManageLocation = ivManageLocation;
        this.ivMoreApp = ivMoreApp;
        this.ivNotification = ivNotification;
        this.ivPrepareYourday = ivPrepareYourday;
        this.ivProVersion = ivProVersion;
        this.ivShare = ivShare;
        this.ivTemperature = ivTemperature;
        this.ivTheme = ivTheme;
        this.ivTimeToUpdate = ivTimeToUpdate;
        this.ivUnitsSettings = ivUnitsSettings;
        this.ivWeatherWidget = ivWeatherWidget;
        this.ivYourName = ivYourName;
        this.timeToUpdate = timeToUpdate;
        this.toggleSwitch = toggleSwitch;
        this.layoutSettingNotification = layoutSettingNotification;
        this.toolbar = toolbar;
        this.viewPrepareYourDay = viewPrepareYourDay;
        this.viewTemperature = viewTemperature;
        this.view9 = view9;
        this.viewShare = viewShare;
        this.viewProVersion = viewProVersion;
        this.viewMoreApp = viewMoreApp;
        this.viewPagerLayout = viewPagerLayout;
        this.viewManageLocation = viewManageLocation;
        this.viewBackground = viewBackground;
        this.viewFunction = viewFunction;
        this.viewTheme = viewTheme;
        this.viewToolbar = viewToolbar;
        this.viewUnitsSettings = viewUnitsSettings;
        this.viewWeatherWidget = viewWeatherWidget;
        this.viewYourName = viewYourName;
        this.navigationView = navigationView;
        this.toolbarTitle = toolbarTitle;
        this.tvManageLocation = tvManageLocation;
        this.frameLayout = frameLayout;
        this.tvYourName = tvYourName;
        this.viewPager = viewPager;
        this.wormDotsIndicator = wormDotsIndicator;
    }

    /**
     * Delegates to the four-argument overload, passing root and attachToRoot through unchanged and
     * adding the default component held by DataBindingUtil.
     */
    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes two steps: this overload adds the default component, and the next one adds a null
     * parent with attachToRoot false, so the result is never attached to any view group.
     */
    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root element's layout_ attributes have no container to resolve
        // against. The returned root has no parent until the caller adds it somewhere.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.framgent_main, null, false, bindingComponent);
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is not null, the inflated tree is added to root.
        // Otherwise the tree is returned unattached, as with LayoutInflater.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.framgent_main, root, attachToRoot, bindingComponent);
    }

    private static FragmentMainBinding bind(@NonNull View view) {
        // Same as the two-argument form, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentMainBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout's id. The cast assumes the binding
        // produced for R.layout.framgent_main is a FragmentMainBinding subclass, and throws
        // ClassCastException otherwise.
        return (FragmentMainBinding) bind(bindingComponent, view, R.layout.framgent_main);
    }
}
