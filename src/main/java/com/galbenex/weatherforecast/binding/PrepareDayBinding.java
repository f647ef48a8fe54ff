/*
 * Holds typed references to the prepare-your-day settings views, handed over once by a subclass
 * constructor. Each of the four options (high temperature, low temperature, coat and umbrella) has
 * an ImageView toggle and a SeekBar. The temperature and coat bars also keep their min and max
 * labels, while umbrella keeps only its value label. The fields are final and nothing is observed,
 * so the binding never updates a view; code that reads or shows a setting works on these views
 * directly.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Base binding for fragment_prepare_your_day. WeatherSettingsBindingImpl passes every id'd view in
 * alphabetical id order; only the toggles, bars and value labels PrepareDayFragment reads are kept.
 */
public abstract class PrepareDayBinding extends ViewDataBinding {
    /**
     * The radio* fields are ImageViews despite their names, so they carry no checked state of
     * their own.
     */
    @NonNull
    public final ImageView radioCoat;
    @NonNull
    public final ImageView radioHighTemperature;
    @NonNull
    public final ImageView radioLowTemperature;
    @NonNull
    public final ImageView radioUmbrella;
    /**
     * One SeekBar per option, in the same order as the toggles above; nothing in this class sets
     * their range or progress.
     */
    @NonNull
    public final SeekBar seekbarNotifyCoat;
    @NonNull
    public final SeekBar seekbarNotifyHighTemperature;
    @NonNull
    public final SeekBar seekbarNotifyLowTemperature;
    @NonNull
    public final SeekBar seekbarNotifyUmbrella;
    /**
     * Value labels are kept for the two temperatures here and for coat and umbrella further down.
     */
    @NonNull
    public final TextView textHighTemperatureValue;
    @NonNull
    public final TextView textLowTemperatureValue;
    /**
     * Max labels for coat, high and low temperature; the constructor receives tvMaxNotifyUmbrella
     * too but keeps no field for it.
     */
    @NonNull
    public final TextView textCoatMax;
    @NonNull
    public final TextView textHighTemperatureMax;
    @NonNull
    public final TextView textLowTemperatureMax;
    /**
     * Min labels for the same three options, again without umbrella's.
     */
    @NonNull
    public final TextView textCoatMin;
    @NonNull
    public final TextView textHighTemperatureMin;
    @NonNull
    public final TextView textLowTemperatureMin;
    @NonNull
    public final TextView textCoatValue;
    @NonNull
    public final TextView textUmbrellaValue;

    /**
     * Java matches these parameters by position, so they must stay in the exact order the subclass
     * passes them: swapping two TextViews would still compile and point a field at the wrong
     * label. Toolbar, flAdBanner, the descriptive tv* labels and the container views are accepted
     * but not stored.
     */
    protected PrepareDayBinding(DataBindingComponent bindingComponent, View root, FrameLayout flAdBanner,
                                ImageView radioCoat, ImageView radioHighTemperature,
                                ImageView radioLowTemperature, ImageView radioUmbrella,
                                SeekBar seekbarNotifyCoat, SeekBar seekbarNotifyHighTemperature,
                                SeekBar seekbarNotifyLowTemperature, SeekBar seekbarNotifyUmbrella,
                                Toolbar toolbar, TextView tvAboutCoat,
                                TextView tvAboutHighTemperatureSetting,
                                TextView tvAboutLowTemperatureSetting, TextView tvAboutUmbrella,
                                TextView tvCoat, TextView tvCoatSetting, TextView tvHighTemperature,
                                TextView tvHighTemperatureNotify, TextView tvHighTemperatureSetting,
                                TextView tvInfor, TextView tvLowTemperature,
                                TextView tvLowTemperatureNotify, TextView tvLowTemperatureSetting,
                                TextView tvMaxNotifyCoat, TextView tvMaxNotifyHighTemperature,
                                TextView tvMaxNotifyLowTemperature, TextView tvMaxNotifyUmbrella,
                                TextView tvMinNotifyCoat, TextView tvMinNotifyHighTemperature,
                                TextView tvMinNotifyLowTemperature, TextView tvMinNotifyUmbrella,
                                TextView tvNotifyCoat, TextView tvNotifyUmbrella,
                                TextView tvPrepareYourDay, TextView tvUmbrella,
                                TextView tvUmbrellaSetting, ConstraintLayout view1, View view3,
                                ConstraintLayout view4, View view5, ConstraintLayout view6,
                                View view7, ConstraintLayout view8, View view9, View viewDevider,
                                ConstraintLayout viewSeekbarCoat,
                                ConstraintLayout viewSeekbarHighTemperature,
                                ConstraintLayout viewSeekbarLowTemperature,
                                ConstraintLayout viewSeekbarUmbrella) {
        // 0 observable fields, so nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // Toggles and bars keep the layout's names one to one.
        this.radioCoat = radioCoat;
        this.radioHighTemperature = radioHighTemperature;
        this.radioLowTemperature = radioLowTemperature;
        this.radioUmbrella = radioUmbrella;
        this.seekbarNotifyCoat = seekbarNotifyCoat;
        this.seekbarNotifyHighTemperature = seekbarNotifyHighTemperature;
        this.seekbarNotifyLowTemperature = seekbarNotifyLowTemperature;
        this.seekbarNotifyUmbrella = seekbarNotifyUmbrella;
        // The value labels are the tv_*_notify views; the min and max labels flank each bar.
        this.textHighTemperatureValue = tvHighTemperatureNotify;
        this.textLowTemperatureValue = tvLowTemperatureNotify;
        // The min and max fields are renamed from tvMaxNotify* and tvMinNotify*, so search for
        // both names when tracing a label back to the layout.
        this.textCoatMax = tvMaxNotifyCoat;
        this.textHighTemperatureMax = tvMaxNotifyHighTemperature;
        this.textLowTemperatureMax = tvMaxNotifyLowTemperature;
        this.textCoatMin = tvMinNotifyCoat;
        this.textHighTemperatureMin = tvMinNotifyHighTemperature;
        this.textLowTemperatureMin = tvMinNotifyLowTemperature;
        this.textCoatValue = tvNotifyCoat;
        this.textUmbrellaValue = tvNotifyUmbrella;
    }
}
