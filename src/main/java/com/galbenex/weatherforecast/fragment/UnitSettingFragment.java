/*
 * Shows six unit toggles (temperature, time format, distance, speed, pressure, precipitation),
 * preselected from NotificationSettings. Each change stores the new position through
 * PreferenceHelper and broadcasts "action_change_value_temperature" so listeners can refresh.
 * While unit setup is pending, the screen works as a setup step: init shows a heading and a Next
 * button, and styleToolbar hides the toolbar. Next stamps the update time, refreshes alarms,
 * clears the first-open flags and replaces the main container with HomeFragment2. Otherwise the
 * toolbar's back arrow pops the back stack.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.custom.ToggleSwitch;
import com.galbenex.weatherforecast.helper.AlarmHelper;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class UnitSettingFragment extends BaseToolbarFragment implements View.OnClickListener {

    private ToggleSwitch temperatureSwitch;
    private ToggleSwitch timeFormatSwitch;
    private ToggleSwitch distanceSwitch;
    private ToggleSwitch speedSwitch;
    private ToggleSwitch pressureSwitch;
    private ToggleSwitch precipitationSwitch;
    private TextView nextText;
    private boolean isFirstOpen = false;
    private TextView unitSettingText;
    private Toolbar unitToolbar;

    public static UnitSettingFragment newInstance() {
        Bundle args = new Bundle();
        UnitSettingFragment fragment = new UnitSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unit_setting;
    }

    @Override
    public void init() {
        // The first-open flag defaults to true when it has never been stored, so no banner loads
        // until onClick has written false. Premium users never get a banner.
        if (!PreferenceHelper.getInstance().get("is_first_open_app", Boolean.class, true) && !MyApplication.isPremium){
            // The ad loads before the switches are looked up. It depends only on the layout and
            // the two flags, not on any unit state.
            FrameLayout flAdBanner = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(),flAdBanner);
            builder.setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
        temperatureSwitch = findView(R.id.switch_temperature);
        timeFormatSwitch = findView(R.id.switch_time_format);
        distanceSwitch = findView(R.id.switch_distance);
        speedSwitch = findView(R.id.switch_speed);
        pressureSwitch = findView(R.id.switch_pressure);
        precipitationSwitch = findView(R.id.switch_precipitation);
        nextText=findView(R.id.tv_next);
        nextText.setOnClickListener(this);

        // The Next button and the heading appear only while unit setup is pending.
        // styleToolbar hides the toolbar in that same case, so the screen has either a Next button
        // or a back arrow.
        nextText.setVisibility(NotificationSettings.isUnitSettingPending()?View.VISIBLE:View.GONE);
        unitSettingText = findView(R.id.tv_unit_setting);
        unitSettingText.setVisibility(NotificationSettings.isUnitSettingPending()?View.VISIBLE:View.GONE);

        // Replaces the switch's labels, so the speed position stored by onSpeedChanged is an index
        // into this order. For example, position 3 is "m/s".
        ArrayList<String> speeds = new ArrayList<>();
        speeds.add("kph");
        speeds.add("mph");
        speeds.add("km/h");
        speeds.add("m/s");
        speeds.add("knots");
        speeds.add("ft/s");

        // The pressure position saved under "value_pressure" indexes this list in the same way, so
        // 1 is "inHg".
        ArrayList<String> pressures = new ArrayList<>();
        pressures.add("mBar");
        pressures.add("inHg");
        pressures.add("psi");
        pressures.add("bar");
        pressures.add("mmHg");

        speedSwitch.setLabels(speeds);
        pressureSwitch.setLabels(pressures);


        // Temperature is the inverted case: position 0 means Fahrenheit, as onTemperatureChanged
        // stores position == 0. A Celsius setting therefore selects 1.
        temperatureSwitch.setCheckedTogglePosition(!NotificationSettings.isFahrenheit() ? 1 : 0);
        // The other units store the raw toggle position, so the saved integer is passed straight
        // back without any mapping.
        timeFormatSwitch.setCheckedTogglePosition(NotificationSettings.getTimeFormat());
        distanceSwitch.setCheckedTogglePosition(NotificationSettings.getDistanceUnit());
        speedSwitch.setCheckedTogglePosition(NotificationSettings.getSpeedUnit());
        pressureSwitch.setCheckedTogglePosition(NotificationSettings.getPressureUnit());
        precipitationSwitch.setCheckedTogglePosition(NotificationSettings.getPrecipitationUnit());


        // Listeners are attached only after the saved positions are applied, so restoring the
        // initial state here does not reach the handlers that write preferences and broadcast.
        temperatureSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onTemperatureChanged(position, isChecked);
        });
        timeFormatSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onTimeFormatChanged(position, isChecked);
        });
        distanceSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onDistanceChanged(position, isChecked);
        });
        speedSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onSpeedChanged(position, isChecked);
        });
        pressureSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onPressureChanged(position, isChecked);
        });
        precipitationSwitch.setOnToggleSwitchChangeListener((position, isChecked) -> {
            onPrecipitationChanged(position, isChecked);
        });


        // This looks up a view in the host activity, not in this fragment's layout. If the
        // activity has no drawer_layout, the background is left unchanged. This is the last step,
        // so the early return skips nothing else.
        View view = requireActivity().findViewById(R.id.drawer_layout);
        if (view == null) return;
        int resBg = ThemeHelper.isLightTheme() ? R.drawable.bg_white : R.drawable.bg_black;
        view.setBackgroundResource(resBg);
    }

    /**
     * Stores a boolean rather than the position, true only for position 0, and then notifies
     * receivers.
     */
    private void onTemperatureChanged(int position, boolean isChecked) {
        PreferenceHelper.getInstance().put("is_temperature_f", position == 0);
        // Handle temperature change
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }

    /**
     * Every unit handler sends the same action string whichever unit changed, so a receiver cannot
     * tell which setting moved and has to re-read all of them.
     */
    private void onTimeFormatChanged(int position, boolean isChecked) {
        // Handle time format change
        PreferenceHelper.getInstance().put("unit_time_format", position);
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }

    private void onDistanceChanged(int position, boolean isChecked) {
        // Handle distance change
        PreferenceHelper.getInstance().put("unit_distance", position);
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }

    private void onSpeedChanged(int position, boolean isChecked) {
        // Handle speed change
        PreferenceHelper.getInstance().put("unit_speed", position);
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }

    private void onPressureChanged(int position, boolean isChecked) {
        // Handle pressure change
        PreferenceHelper.getInstance().put("value_pressure", position);
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }

    private void onPrecipitationChanged(int position, boolean isChecked) {
        // Handle precipitation change
        PreferenceHelper.getInstance().put("unit_precipitation", position);
        getContext().sendBroadcast(new Intent("action_change_value_temperature"));
    }


    /**
     * Loads a banner into fl_ad_banner for non-premium users only. Unlike the block in init, it
     * does not check the first-open flag.
     */
    private void loadBannerAd() {
        if (!MyApplication.isPremium) {
            FrameLayout flAdBanner = findView(R.id.fl_ad_banner);
            AdBannerBuilder builder = new AdBannerBuilder(requireContext(), flAdBanner);
            builder.setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    @Override
    public void styleToolbar(Toolbar toolbar) {
        // The icon, title colour and background are all chosen from ThemeHelper.isLightTheme, so a
        // light theme gives a white bar with black text.
        toolbar.setNavigationIcon(ThemeHelper.isLightTheme() ? R.drawable.ic_back : R.drawable.ic_back_dark);
        // Hidden while unit setup is pending, when init shows the Next button instead.
        toolbar.setVisibility(NotificationSettings.isUnitSettingPending() ? View.GONE:View.VISIBLE);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.setTitleTextColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white));
        toolbar.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
    }
    /**
     * Pops the top entry of the activity's fragment back stack, returning to whatever screen added
     * this one.
     */
    private void onBackClick(View view) {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        manager.popBackStack();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // Converts the current time to whole minutes since the epoch by integer division. For
            // example, 90,000 ms gives 90 seconds and then 1 minute, with the remainder dropped,
            // before narrowing to int.
            int lastTime = (int) (Calendar.getInstance().getTimeInMillis() / 1000L / 60L);
            PreferenceHelper.getInstance().put("last_time_update", lastTime);
            // Runs after the timestamp is stored, so the alarm refresh works with the new
            // last-update value.
            AlarmHelper.updateAlarms(requireContext());

            // Clearing "is_first_open_app" lets init load the banner on later visits. Setting the
            // unit flag marks setup as done.
            PreferenceHelper.getInstance().put("is_unit_setting_first_added", true);
            PreferenceHelper.getInstance().put("is_first_open_app", false);

            HomeFragment2 fragment = HomeFragment2.newInstance();

            // commit throws IllegalStateException once the activity has saved its state. The catch
            // then retries with commitAllowingStateLoss, whose transaction may be lost if the
            // activity is later restored.
            try {
                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_container, fragment)
                        .addToBackStack(null)
                        .commit();
            } catch (Exception e) {

                requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_container, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }


        }
    }
}
