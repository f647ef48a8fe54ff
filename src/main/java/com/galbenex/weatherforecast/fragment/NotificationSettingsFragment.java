/*
 * A settings screen for weather notifications that reads each option from PreferenceHelper into
 * its views, then writes each user change back to PreferenceHelper. Switch changes store a flag
 * and, for some switches, start WeatherService, send a broadcast or refresh alarms through
 * AlarmHelper. Choosing a daily time or a repeat interval stores the new values and, when the
 * prepare-your-day flag is set, cancels and re-sets the alarm. The repeat labels built in init and
 * the repeatHours array share one index, which is also the value saved as the current repeat
 * choice. Non-premium users get an ad banner.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.galbenex.core.AboutDialogFragment;
import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.binding.FragmentNotificationBinding;
import com.galbenex.weatherforecast.helper.AlarmHelper;
import com.galbenex.weatherforecast.helper.ChoiceDialogHelper;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.galbenex.weatherforecast.service.WeatherService;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;

import java.util.Calendar;

public final class NotificationSettingsFragment extends BaseNavFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Null until onCreateView inflates the layout; init and every callback below dereference it,
     * so they need the view to exist.
     */
    private FragmentNotificationBinding binding;
    private LocationListener locationListener;
    /**
     * Four labels built in init from string resources, so showRepeatDialog and onRepeatChosen need
     * init to have run first; index 3 is the every-day label.
     */
    private String[] repeatLabels;
    // Hours between repeated notifications, indexed like repeatLabels
    private int[] repeatHours = {4, 8, 12, 24};

    /**
     * The argument bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static NotificationSettingsFragment newInstance() {
        Bundle bundle = new Bundle();
        NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
        notificationSettingsFragment.setArguments(bundle);
        return notificationSettingsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        return binding.getRoot();
    }

    /**
     * The toolbar's navigation icon pops this fragment off the fragment manager's back stack.
     */
    @Override
    public void styleToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(v -> {
            getFragmentManager().popBackStack();
        });
    }

    @Override
    public void init() {
        // Casting the context makes this fragment usable only inside MainActivity; any other host
        // throws ClassCastException here.
        this.locationListener = ((MainActivity) this.requireContext()).locationListener;
        // Listeners are attached before the saved states are applied below. A setChecked call that
        // changes a switch's state runs onCheckedChanged, which writes the same value back; for
        // the weather switch it also starts the service.
        this.binding.prepareSwitch.setOnCheckedChangeListener(this);
        this.binding.soundSwitch.setOnCheckedChangeListener(this);
        this.binding.vibrateSwitch.setOnCheckedChangeListener(this);
        this.binding.weatherSwitch.setOnCheckedChangeListener(this);
        this.binding.selectDailyView.setOnClickListener(this);
        this.binding.timeToNotifyView.setOnClickListener(this);
        this.binding.moreView.setOnClickListener(this);
        this.binding.rateView.setOnClickListener(this);
        this.binding.feedbackView.setOnClickListener(this);
        this.binding.privacyView.setOnClickListener(this);
        int hour = PreferenceHelper.getInstance().get("time_hour_alarm", Integer.class, 7);
        int min = PreferenceHelper.getInstance().get("time_minutes_alarm", Integer.class, 0);
        // Pads single digits with a leading zero, so the defaults 7 and 0 show as 07:00 and 14:5
        // would show as 14:05.
        this.binding.timeText.setText((hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min));

        this.binding.soundSwitch.setChecked(PreferenceHelper.getInstance().get("is_sound_notification", Boolean.class, true));
        this.binding.weatherSwitch.setChecked(PreferenceHelper.getInstance().get("data_is_show_notification", Boolean.class, true));
        this.binding.prepareSwitch.setChecked(PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, true));
        this.binding.vibrateSwitch.setChecked(PreferenceHelper.getInstance().get("is_vibrate when prompted", Boolean.class, true));
        // Default 3 selects the every-day label. The stored index must stay within 0 to 3, or
        // repeatLabels[choiceRepeat] throws.
        int choiceRepeat = PreferenceHelper.getInstance().get("current_choose_time_repeat", Integer.class, 3);
        this.repeatLabels = new String[]{this.getContext().getString(R.string.every) + " 4 " + this.getContext().getString(R.string.hours),
                this.getContext().getString(R.string.every) + " 8 " + this.getContext().getString(R.string.hours),
                this.getContext().getString(R.string.every) + " 12 " + this.getContext().getString(R.string.hours),
                this.getContext().getString(R.string.every_day)
        };
        this.binding.repeatText.setText(this.repeatLabels[choiceRepeat]);
        // Fills the fl_ad_banner container with a standard banner only when the user is not
        // premium.
        if (!MyApplication.isPremium) {
            FrameLayout ad_container = this.findView(R.id.fl_ad_banner);
            new AdBannerBuilder(this.requireContext(), ad_container).setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id)).load();
        }
    }

    /**
     * Repeats the non-premium banner load from the end of init.
     */
    private void goBack() {
        if (!MyApplication.isPremium) {
            FrameLayout ad_container = this.findView(R.id.fl_ad_banner);
            new AdBannerBuilder(this.requireContext(), ad_container).setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id)).load();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id, so all four switches share this one listener.
        switch (buttonView.getId()) {
            case R.id.switch_weather_information:
                this.onNotificationToggled(isChecked);
                break;
            case R.id.switch_prepare_your_day:
                // Sends the broadcast, stores the flag, then lets AlarmHelper.updateAlarms rebuild
                // alarms for the new setting.
                requireActivity().sendBroadcast(new Intent("action_update_ui_warning_coat"));
                PreferenceHelper.getInstance().put("is_show_prepare_your_day", isChecked);
                AlarmHelper.updateAlarms(requireContext());
                break;
            case R.id.switch_sound_notification:
                PreferenceHelper.getInstance().put("is_sound_notification", isChecked);
                break;
            case R.id.switch_vibrate_when_prompted:
                PreferenceHelper.getInstance().put("is_vibrate when prompted", isChecked);
                break;
        }
    }

    /**
     * Stores the flag, then starts WeatherService with the same action whether notifications were
     * turned on or off.
     */
    private void onNotificationToggled(boolean isChecked) {
        PreferenceHelper.getInstance().put("data_is_show_notification", isChecked);
        requireContext().startService(new Intent(requireContext(), WeatherService.class).setAction("action_start_service"));
    }

    @Override
    public void onClick(View view) {
        // Each handled case returns at once; ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.view_time_to_notify_again:
                this.showRepeatDialog();
                return;
            case R.id.view_select_daily_notification:
                this.showTimePicker();
                return;
            case R.id.view_more:
                new AboutDialogFragment().show(getFragmentManager(), "CrsDialogFragment");
                return;
            case R.id.view_rate:
                // Builds the store page URI from the app's own package name and opens it with
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
                return;
        }
    }

    /**
     * The picker opens at the current clock time rather than the saved alarm time, in 24-hour
     * mode. Lollipop and later get the custom dialog style; both paths store the result the same
     * way.
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(this.getContext(), R.style.MyTimePickerWidgetStyle, this::onStyledTimeSet, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        } else {
            TimePickerDialog timePickerDialog = new TimePickerDialog(this.getContext(), this::onTimeSet, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        }
    }

    /**
     * Updates the label and stores hour and minute. The alarm is rescheduled only if
     * prepare-your-day reads true; that read defaults to false, so a key that was never written
     * leaves the alarm alone.
     */
    private void onStyledTimeSet(TimePicker timePicker, int hour, int minute) {
        this.binding.timeText.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
        PreferenceHelper.getInstance().put("time_hour_alarm", hour);
        PreferenceHelper.getInstance().put("time_minutes_alarm", minute);
        if (PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, false)) {
            // Cancelling first means setAlarm registers the new time in place of the old one.
            AlarmHelper.cancelAlarm(this.getContext());
            AlarmHelper.setAlarm(this.getContext());
        }
    }

    private void onTimeSet(TimePicker timePicker, int hour, int minute) {
        this.binding.timeText.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
        PreferenceHelper.getInstance().put("time_hour_alarm", hour);
        PreferenceHelper.getInstance().put("time_minutes_alarm", minute);
        if (PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, false)) {
            AlarmHelper.cancelAlarm(this.getContext());
            AlarmHelper.setAlarm(this.getContext());
        }
    }

    /**
     * Preselects the saved index, defaulting to 3 to match init, and hands the four labels to the
     * choice dialog.
     */
    private void showRepeatDialog() {
        int choice = PreferenceHelper.getInstance().get("current_choose_time_repeat", Integer.class, 3);
        ChoiceDialogHelper.show(this.getContext(), this.getString(R.string.time_to_notify_again), this.repeatLabels, choice, this::onRepeatChosen);
    }

    /**
     * The chosen index maps into both arrays. For example, choice 2 shows the every-12-hours
     * label, stores 12 in time_notify_again and saves 2 as the current choice.
     */
    private void onRepeatChosen(DialogInterface dialog, int choice) {
        this.binding.repeatText.setText(this.repeatLabels[choice]);
        PreferenceHelper.getInstance().put("time_notify_again", repeatHours[choice]);
        PreferenceHelper.getInstance().put("current_choose_time_repeat", choice);
        // Re-arms the alarm only when prepare-your-day is on, the same way the time callbacks do.
        if (PreferenceHelper.getInstance().get("is_show_prepare_your_day", Boolean.class, false)) {
            AlarmHelper.cancelAlarm(this.requireContext());
            AlarmHelper.setAlarm(this.requireContext());
        }
    }
}
