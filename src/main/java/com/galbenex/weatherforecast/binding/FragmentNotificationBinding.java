/*
 * A hand-written binding for fragment_notification. The constructor finds every view once by id
 * and tags the root, and the rest of ViewDataBinding is answered with no-ops, because the layout
 * declares no variables and watches nothing. Callers read the public fields and wire them up
 * themselves.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.ntech.weather.forecast.widget.R;

/**
 * Binds fragment_notification: the four switches, the two picker rows with their value texts and
 * the four link rows. No variables are declared.
 */
public class FragmentNotificationBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat weatherSwitch;
    @NonNull
    public final SwitchCompat prepareSwitch;
    @NonNull
    public final SwitchCompat soundSwitch;
    @NonNull
    public final SwitchCompat vibrateSwitch;
    @NonNull
    public final View selectDailyView;
    @NonNull
    public final View timeToNotifyView;
    @NonNull
    public final View moreView;
    @NonNull
    public final View rateView;
    @NonNull
    public final View feedbackView;
    @NonNull
    public final View privacyView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView repeatText;

    /**
     * The bindingComponent may be null, since DataBindingComponent declares nothing to use.
     */
    public FragmentNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, so nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // Each field is looked up once here, so the root passed in must be the inflated
        // fragment_notification.
        this.weatherSwitch = root.findViewById(R.id.switch_weather_information);
        this.prepareSwitch = root.findViewById(R.id.switch_prepare_your_day);
        this.soundSwitch = root.findViewById(R.id.switch_sound_notification);
        this.vibrateSwitch = root.findViewById(R.id.switch_vibrate_when_prompted);
        this.selectDailyView = root.findViewById(R.id.view_select_daily_notification);
        this.timeToNotifyView = root.findViewById(R.id.view_time_to_notify_again);
        this.moreView = root.findViewById(R.id.view_more);
        this.rateView = root.findViewById(R.id.view_rate);
        this.feedbackView = root.findViewById(R.id.view_feedback);
        this.privacyView = root.findViewById(R.id.view_privacy);
        this.timeText = root.findViewById(R.id.tv_time_notify);
        this.repeatText = root.findViewById(R.id.tv_time_repeat);
        // Tags the root with this binding, so a later binding lookup on that view finds this same
        // instance.
        setRootTag(root);
    }

    /**
     * Nothing to invalidate, because no expressions are bound.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Never reports pending work, so executePendingBindings has nothing to do.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields, no change notice can arrive.
        return false;
    }

    /**
     * Empty: all view state is set by the code that holds this binding, not by expressions.
     */
    @Override
    protected void executeBindings() {
    }
}
