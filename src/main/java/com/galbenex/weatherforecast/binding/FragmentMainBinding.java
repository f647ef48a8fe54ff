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
 * subclass locates the views and passes them to the constructor. Field names do not follow view
 * types: textView20 holds a Toolbar and toolbar holds a ConstraintLayout.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final CircleIndicator circleIndicator;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView1010;

    @NonNull
    public final ImageView imageView1011;

    @NonNull
    public final ImageView imageView1012;

    @NonNull
    public final ImageView imageView1013;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final ToggleSwitch toggleSwitch;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ConstraintLayout layoutAddLocation;

    @NonNull
    public final ConstraintLayout layoutHourly;

    @NonNull
    public final ConstraintLayout layoutNotifyUpdate;

    @NonNull
    public final ConstraintLayout layoutPrivacyPolicies;

    @NonNull
    public final ConstraintLayout layoutRateUs;

    @NonNull
    public final ConstraintLayout layoutSettingNotification;

    @NonNull
    public final ConstraintLayout layoutShareApp;

    @NonNull
    public final ConstraintLayout layoutUnitSettings;

    @NonNull
    public final ConstraintLayout layoutWetherDaily;

    @NonNull
    public final ConstraintLayout layoutWetherHourly;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final ConstraintLayout layout2;

    @NonNull
    public final ConstraintLayout layout3;

    @NonNull
    public final ConstraintLayout layout4;

    @NonNull
    public final ConstraintLayout layout5;

    @NonNull
    public final ConstraintLayout layout6;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    /**
     * A Toolbar despite its name.
     */
    @NonNull
    public final Toolbar textView20;

    @NonNull
    public final WormDotsIndicator wormDotsIndicator;

    @NonNull
    public final TextView textView30;

    /**
     * Parameter order differs from field declaration order, and callers must pass views in exactly
     * this order. Runs of parameters share a type (ImageView, TextView, ConstraintLayout), so a
     * swap compiles but fills a field with the wrong view.
     */
    protected FragmentMainBinding(DataBindingComponent bindingComponent, View root, DrawerLayout drawerLayout,
                                  FrameLayout frameLayout, CircleIndicator circleIndicator,
                                  ImageView imageView1, ImageView imageView10, ImageView imageView1010,
                                  ImageView imageView1011, ImageView imageView1012, ImageView imageView1013,
                                  ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                  ImageView imageView5, ImageView imageView6, ImageView imageView7,
                                  ImageView imageView8, ImageView imageView9,
                                  NavigationView navigationView, ToggleSwitch toggleSwitch,
                                  ConstraintLayout layout1,
                                  Toolbar textView20,
                                  TextView textView2, TextView textView3, TextView textView30,
                                  ConstraintLayout layoutAddLocation,
                                  ConstraintLayout layoutHourly,
                                  ConstraintLayout layoutNotifyUpdate,
                                  ConstraintLayout layoutPrivacyPolicies,
                                  ConstraintLayout layoutRateUs,
                                  ConstraintLayout layoutSettingNotification,
                                  ConstraintLayout layoutShareApp,
                                  ViewPager viewPager,
                                  ConstraintLayout layoutUnitSettings,
                                  ConstraintLayout layoutWetherDaily,
                                  ConstraintLayout layoutWetherHourly,
                                  ConstraintLayout toolbar,
                                  ConstraintLayout layout2,
                                  ConstraintLayout layout3,
                                  ConstraintLayout layout4,
                                  ConstraintLayout layout5,
                                  ConstraintLayout layout6,
                                  WormDotsIndicator wormDotsIndicator) {
        // Zero local field ids, so no observable objects are tracked for this layout.
        super(bindingComponent, root, 0);
        // Arguments are stored as given, with no null checks behind the @NonNull annotations.
        this.circleIndicator = circleIndicator;
        this.drawerLayout = drawerLayout;
        this.imageView1 = imageView1;
        this.imageView10 = imageView10;
        this.imageView1010 = imageView1010;
        this.imageView1011 = imageView1011;
        this.imageView1012 = imageView1012;
        this.imageView1013 = imageView1013;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.layout1 = layout1;
        this.toggleSwitch = toggleSwitch;
        this.layoutSettingNotification = layoutSettingNotification;
        this.textView20 = textView20;
        this.layoutUnitSettings = layoutUnitSettings;
        this.toolbar = toolbar;
        this.layoutAddLocation = layoutAddLocation;
        this.layoutWetherHourly = layoutWetherHourly;
        this.layoutWetherDaily = layoutWetherDaily;
        this.layoutRateUs = layoutRateUs;
        this.layoutShareApp = layoutShareApp;
        this.layoutPrivacyPolicies = layoutPrivacyPolicies;
        this.layoutHourly = layoutHourly;
        this.layoutNotifyUpdate = layoutNotifyUpdate;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.navigationView = navigationView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.frameLayout = frameLayout;
        this.textView30 = textView30;
        this.viewPager = viewPager;
        this.wormDotsIndicator = wormDotsIndicator;
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the inflated view gets no layout params from a parent.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.framgent_main, null, false, bindingComponent);
    }

    @NonNull
    private static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable DataBindingComponent bindingComponent) {
        // root supplies the parent, and attachToRoot decides whether the inflated view is added to
        // it.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.framgent_main, root, attachToRoot, bindingComponent);
    }

    /**
     * view must be the root of a framgent_main layout.
     */
    private static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentMainBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding looked up for R.layout.framgent_main being a
        // FragmentMainBinding.
        return (FragmentMainBinding) bind(bindingComponent, view, R.layout.framgent_main);
    }
}
