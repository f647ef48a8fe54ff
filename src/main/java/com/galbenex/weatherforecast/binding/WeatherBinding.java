/*
 * Holds final references to every id'd view of the weather page, handed over once by a subclass
 * constructor and afterwards only read. There are no variables and no observed fields, so nothing
 * here fills or refreshes a view. The current conditions, the warnings, the two lists and the
 * daily chart all get their content from code that writes into these fields.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.weatherforecast.custom.ObservableHorizontalScrollView;
import com.galbenex.weatherforecast.custom.chart.DailyChart;
import com.galbenex.weatherforecast.custom.rounerimage.RoundedImageView;

/**
 * Base binding for fragment_weather. The constructor takes the views in alphabetical order of
 * their ids; the fields are named for what WeatherFragment shows in them, so a value field holds
 * the tv_current_* view and the plain tv_* view beside it is its label.
 */
public abstract class WeatherBinding extends ViewDataBinding {
    /**
     * The chart draws nothing until setData is called on it through this field.
     */
    @NonNull
    public final DailyChart dailyChart;
    /**
     * ivBg is a RoundedImageView, so any image put in it is drawn clipped to 16 dp corners.
     */
    @NonNull
    public final RoundedImageView ivBg;
    @NonNull
    public final ImageView ivCloud;
    /**
     * ivSecondWarning is declared and passed before ivFirstWarning; the order is the
     * constructor's, not the numbering's, so keep the two in step when editing either.
     */
    @NonNull
    public final ImageView ivSecondWarning;
    @NonNull
    public final ImageView ivFirstWarning;
    @NonNull
    public final ImageView ivDew;
    @NonNull
    public final ImageView ivHumidity;
    /**
     * The three ivMore* views are plain ImageViews; this binding attaches no click handling to
     * them.
     */
    @NonNull
    public final ImageView ivMoreDaily;
    @NonNull
    public final ImageView ivMoreHourly;
    @NonNull
    public final ImageView ivMoreWinds;
    @NonNull
    public final ImageView ivPressure;
    @NonNull
    public final ImageView ivRgb;
    @NonNull
    public final ImageView ivUv;
    @NonNull
    public final ImageView ivVisibility;
    @NonNull
    public final ImageView ivWeatherIcon;
    /**
     * layoutDaily is a plain HorizontalScrollView, while viewScroll below is the custom
     * ObservableHorizontalScrollView; they are separate views and not interchangeable.
     */
    @NonNull
    public final HorizontalScrollView layoutDaily;
    /**
     * lnMain is a ConstraintLayout despite its prefix.
     */
    @NonNull
    public final ConstraintLayout lnMain;
    /**
     * Both lists are bare RecyclerViews; no layout manager or adapter is set on them here.
     */
    @NonNull
    public final RecyclerView rvWeather24h;
    @NonNull
    public final RecyclerView rvWeather7days;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * textNext24h and textNext7days use a text prefix instead of tv, but they are ordinary
     * TextViews like the rest.
     */
    @NonNull
    public final TextView textNext24h;
    @NonNull
    public final TextView textNext7days;
    @NonNull
    public final TextView tvHeader;
    /**
     * Several conditions have two TextViews, and four label fields carry a Label suffix
     * (tvDewPointLabel, tvHumidityLabel, tvPressureLabel, tvVisibilityLabel). tvCloudCover and
     * tvCloud have no such suffix, so check the layout before writing to either.
     */
    @NonNull
    public final TextView tvCloudCover;
    @NonNull
    public final TextView tvCloud;
    @NonNull
    public final TextView tvDewPoint;
    @NonNull
    public final TextView tvHumidity;
    @NonNull
    public final TextView tvPressure;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvUv;
    @NonNull
    public final TextView tvVisibility;
    @NonNull
    public final TextView tvDewPointLabel;
    @NonNull
    public final TextView tvHumidityLabel;
    @NonNull
    public final TextView tvMax;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvMin;
    @NonNull
    public final TextView tvMinTemperature;
    /**
     * The four tvNotify* views share their names with the four options of PrepareDayBinding: coat,
     * high temperature, low temperature and umbrella.
     */
    @NonNull
    public final TextView tvNotifyCoat;
    @NonNull
    public final TextView tvNotifyHighTemperature;
    @NonNull
    public final TextView tvNotifyLowTemperature;
    @NonNull
    public final TextView tvNotifyUmbrella;
    @NonNull
    public final TextView tvPressureLabel;
    @NonNull
    public final TextView tvRainProbability;
    @NonNull
    public final TextView tvSpace;
    /**
     * tvRealFeel, tvTime and tvDate are adjacent TextViews, so swapping any two in a call compiles
     * and shows each text in the other's place.
     */
    @NonNull
    public final TextView tvRealFeel;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvUvIndex;
    @NonNull
    public final TextView tvVisibilityLabel;
    @NonNull
    public final TextView tvWeatherText;
    @NonNull
    public final TextView tvWind;
    @NonNull
    public final ConstraintLayout viewCloudCover;
    /**
     * The four warning containers are spread through the list because their place follows the
     * constructor order: secondWarningView here, thirdWarningView and fourthWarningView after
     * viewMaxMinTemperature, and firstWarningView after viewTemerature1.
     */
    @NonNull
    public final ConstraintLayout secondWarningView;
    @NonNull
    public final ConstraintLayout viewCurrentCondition;
    /**
     * viewCurrentCondition, viewCurrentCondition1 and viewCurrentCondition2 are three distinct
     * containers told apart only by position.
     */
    @NonNull
    public final ConstraintLayout viewCurrentCondition1;
    @NonNull
    public final ConstraintLayout viewCurrentCondition2;
    @NonNull
    public final ConstraintLayout viewDewPoint;
    @NonNull
    public final ConstraintLayout viewHumidity;
    @NonNull
    public final ConstraintLayout viewMaxMinTemperature;
    @NonNull
    public final ConstraintLayout thirdWarningView;
    @NonNull
    public final ConstraintLayout fourthWarningView;
    @NonNull
    public final ConstraintLayout viewPressure;
    @NonNull
    public final ConstraintLayout layoutWarning;
    /**
     * viewScroll is the only ObservableHorizontalScrollView here; any scroll callbacks come from
     * that class, not from this binding.
     */
    @NonNull
    public final ObservableHorizontalScrollView viewScroll;
    /**
     * The field and the parameter share the spelling viewTemerature1, so renaming one without the
     * other breaks the constructor.
     */
    @NonNull
    public final ConstraintLayout viewTemerature1;
    @NonNull
    public final ConstraintLayout firstWarningView;
    @NonNull
    public final ConstraintLayout viewUvIndex;
    @NonNull
    public final ConstraintLayout viewVisibility;
    @NonNull
    public final ConstraintLayout viewWeather24h;
    @NonNull
    public final ConstraintLayout viewWeather7days;

    /**
     * All the views arrive by position, and many share a type. A reordered argument in the
     * subclass still compiles and quietly puts, say, a label where a value should go. Every
     * parameter is stored in the field of the same name, so a field name stays true only while the
     * subclass's order matches this list.
     */
    protected WeatherBinding(DataBindingComponent bindingComponent, View root
        , DailyChart dailyChart
        , RoundedImageView ivBg
        , ImageView ivCloud
        , ImageView ivSecondWarning
        , ImageView ivFirstWarning
        , ImageView ivDew
        , ImageView ivHumidity
        , ImageView ivMoreDaily
        , ImageView ivMoreHourly
        , ImageView ivMoreWinds
        , ImageView ivPressure
        , ImageView ivRgb
        , ImageView ivUv
        , ImageView ivVisibility
        , ImageView ivWeatherIcon
        , HorizontalScrollView layoutDaily
        , ConstraintLayout lnMain
        , RecyclerView rvWeather24h
        , RecyclerView rvWeather7days
        , SwipeRefreshLayout swipeRefresh
        , TextView textNext24h
        , TextView textNext7days
        , TextView tvHeader
        , TextView tvCloudCover
        , TextView tvCloud
        , TextView tvDewPoint
        , TextView tvHumidity
        , TextView tvPressure
        , TextView tvTemperature
        , TextView tvUv
        , TextView tvVisibility
        , TextView tvDewPointLabel
        , TextView tvHumidityLabel
        , TextView tvMax
        , TextView tvDetail
        , TextView tvMin
        , TextView tvMinTemperature
        , TextView tvNotifyCoat
        , TextView tvNotifyHighTemperature
        , TextView tvNotifyLowTemperature
        , TextView tvNotifyUmbrella
        , TextView tvPressureLabel
        , TextView tvRainProbability
        , TextView tvSpace
        , TextView tvRealFeel
        , TextView tvTime
        , TextView tvDate
        , TextView tvUvIndex
        , TextView tvVisibilityLabel
        , TextView tvWeatherText
        , TextView tvWind
        , ConstraintLayout viewCloudCover
        , ConstraintLayout secondWarningView
        , ConstraintLayout viewCurrentCondition
        , ConstraintLayout viewCurrentCondition1
        , ConstraintLayout viewCurrentCondition2
        , ConstraintLayout viewDewPoint
        , ConstraintLayout viewHumidity
        , ConstraintLayout viewMaxMinTemperature
        , ConstraintLayout thirdWarningView
        , ConstraintLayout fourthWarningView
        , ConstraintLayout viewPressure
        , ConstraintLayout layoutWarning
        , ObservableHorizontalScrollView viewScroll
        , ConstraintLayout viewTemerature1
        , ConstraintLayout firstWarningView
        , ConstraintLayout viewUvIndex
        , ConstraintLayout viewVisibility
        , ConstraintLayout viewWeather24h
        , ConstraintLayout viewWeather7days
    ) {
        // No observable fields are registered, so changing data never triggers a rebind of this
        // page.
        super(bindingComponent, root, 0);
        this.dailyChart = dailyChart;
        this.ivBg = ivBg;
        this.ivCloud = ivCloud;
        this.ivSecondWarning = ivSecondWarning;
        this.ivFirstWarning = ivFirstWarning;
        this.ivDew = ivDew;
        this.ivHumidity = ivHumidity;
        this.ivMoreDaily = ivMoreDaily;
        this.ivMoreHourly = ivMoreHourly;
        this.ivMoreWinds = ivMoreWinds;
        this.ivPressure = ivPressure;
        this.ivRgb = ivRgb;
        this.ivUv = ivUv;
        this.ivVisibility = ivVisibility;
        this.ivWeatherIcon = ivWeatherIcon;
        this.layoutDaily = layoutDaily;
        this.lnMain = lnMain;
        this.rvWeather24h = rvWeather24h;
        this.rvWeather7days = rvWeather7days;
        this.swipeRefresh = swipeRefresh;
        this.textNext24h = textNext24h;
        this.textNext7days = textNext7days;
        this.tvHeader = tvHeader;
        this.tvCloudCover = tvCloudCover;
        this.tvCloud = tvCloud;
        this.tvDewPoint = tvDewPoint;
        this.tvHumidity = tvHumidity;
        this.tvPressure = tvPressure;
        this.tvTemperature = tvTemperature;
        this.tvUv = tvUv;
        this.tvVisibility = tvVisibility;
        this.tvDewPointLabel = tvDewPointLabel;
        this.tvHumidityLabel = tvHumidityLabel;
        this.tvMax = tvMax;
        this.tvDetail = tvDetail;
        this.tvMin = tvMin;
        this.tvMinTemperature = tvMinTemperature;
        this.tvNotifyCoat = tvNotifyCoat;
        this.tvNotifyHighTemperature = tvNotifyHighTemperature;
        this.tvNotifyLowTemperature = tvNotifyLowTemperature;
        this.tvNotifyUmbrella = tvNotifyUmbrella;
        this.tvPressureLabel = tvPressureLabel;
        this.tvRainProbability = tvRainProbability;
        this.tvSpace = tvSpace;
        this.tvRealFeel = tvRealFeel;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvUvIndex = tvUvIndex;
        this.tvVisibilityLabel = tvVisibilityLabel;
        this.tvWeatherText = tvWeatherText;
        this.tvWind = tvWind;
        this.viewCloudCover = viewCloudCover;
        this.secondWarningView = secondWarningView;
        this.viewCurrentCondition = viewCurrentCondition;
        this.viewCurrentCondition1 = viewCurrentCondition1;
        this.viewCurrentCondition2 = viewCurrentCondition2;
        this.viewDewPoint = viewDewPoint;
        this.viewHumidity = viewHumidity;
        this.viewMaxMinTemperature = viewMaxMinTemperature;
        this.thirdWarningView = thirdWarningView;
        this.fourthWarningView = fourthWarningView;
        this.viewPressure = viewPressure;
        this.layoutWarning = layoutWarning;
        this.viewScroll = viewScroll;
        this.viewTemerature1 = viewTemerature1;
        this.firstWarningView = firstWarningView;
        this.viewUvIndex = viewUvIndex;
        this.viewVisibility = viewVisibility;
        this.viewWeather24h = viewWeather24h;
        this.viewWeather7days = viewWeather7days;
    }
}
