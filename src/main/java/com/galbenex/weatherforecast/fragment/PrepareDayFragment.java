/*
 * Lets the user set four notification rules (coat, umbrella, high temperature and low
 * temperature), each with an on/off toggle and a threshold bar, all stored through
 * PreferenceHelper. init, and the matching refreshSettingsUi, read the stored flags and
 * thresholds, pick °C or °F from "is_temperature_f", and size and place each bar using fixed
 * per-unit offsets. onClick flips a stored flag, redraws its icon and sends a broadcast.
 * onProgressChanged turns bar progress back into a temperature and writes both the °C and °F key,
 * so the pair is always rewritten together. The binding made in onCreateView must exist before any
 * of these run.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.binding.PrepareDayBinding;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;

/**
 * Acts as the listener for all eight controls, so onClick and onProgressChanged tell them apart
 * only by view id.
 */
public final class PrepareDayFragment extends BaseNavFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  /**
   * Holds the views of fragment_prepare_your_day. It stays null until onCreateView runs, and every
   * other method reads it.
   */
  private PrepareDayBinding binding;
  /**
   * True when °C is chosen, that is when "is_temperature_f" is not set; read in init. It decides
   * which of each pair of stored keys drives a bar, and which offsets turn progress into a shown
   * value.
   */
  private boolean celsius = false;

  /**
   * Creates the fragment with an empty argument Bundle.
   */
  public static PrepareDayFragment newInstance() {
    Bundle args = new Bundle();
    PrepareDayFragment fragment = new PrepareDayFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * When MyApplication.isPremium is true no banner builder is created at all; otherwise a standard
   * banner is built into fl_ad_banner.
   */
  private void loadAdBanner() {
    if (!MyApplication.isPremium) {
      FrameLayout adContainerView = findView(R.id.fl_ad_banner);
      new AdBannerBuilder(requireContext(), adContainerView).setAdSize(AdSize.BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id)).build();
    }
  }

  /**
   * Pops the top entry of the host activity's back stack, which returns to the previous screen;
   * the clicked view is not read.
   */
  private void navigateBack(View view) {
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void styleToolbar(Toolbar toolbar) {
    toolbar.setNavigationOnClickListener(this::navigateBack);
  }

  /**
   * Routes all four toggles and all four bars to this fragment; init opens with the same eight
   * calls.
   */
  private void setClickListeners() {
    binding.radioCoat.setOnClickListener(this);
    binding.radioUmbrella.setOnClickListener(this);
    binding.radioHighTemperature.setOnClickListener(this);
    binding.radioLowTemperature.setOnClickListener(this);
    binding.seekbarNotifyCoat.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyUmbrella.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyHighTemperature.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyLowTemperature.setOnSeekBarChangeListener(this);
  }

  /**
   * Redraws every control from storage in the same steps as init, without attaching listeners or
   * loading the ad. celsius is refreshed before any bar is set, because each bar's keys, max and
   * offset depend on it.
   */
  private void refreshSettingsUi() {
    // A missing flag reads as TRUE, so every rule starts switched on.
    boolean stateCoat = PreferenceHelper.getInstance().get("state_notify_coat", Boolean.class, Boolean.TRUE);
    boolean stateUmbrella = PreferenceHelper.getInstance().get("state_notify_umbrella", Boolean.class, Boolean.TRUE);
    boolean stateLowTemperature = PreferenceHelper.getInstance().get("state_notify_low_temperature", Boolean.class, Boolean.TRUE);
    boolean stateHighTemperature = PreferenceHelper.getInstance().get("state_notify_high_temperature", Boolean.class, Boolean.TRUE);

    // The icon alone shows the state: the checked drawable means the rule is on.
    binding.radioCoat.setImageResource(stateCoat ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioUmbrella.setImageResource(stateUmbrella ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioLowTemperature.setImageResource(stateLowTemperature ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioHighTemperature.setImageResource(stateHighTemperature ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);

    // Because the default is TRUE, a missing key leaves celsius false, so the °F keys, ranges and
    // labels are used until the key is stored as false.
    celsius = !PreferenceHelper.getInstance().get("is_temperature_f", Boolean.class, Boolean.TRUE);

    // Umbrella progress is the stored percentage itself, 0..100, with no offset and no second
    // unit; the default is 50.
    int umbrellaProgress = PreferenceHelper.getInstance().get("value_notify_umbrella", Integer.class, 50);
    binding.textUmbrellaValue.setText(umbrellaProgress + "%");
    binding.seekbarNotifyUmbrella.setMax(100);
    binding.seekbarNotifyUmbrella.setProgress(umbrellaProgress);

    // Seek bar progress is offset from the temperature it stands for
    int coatValueC = PreferenceHelper.getInstance().get("value_notify_coat_c", Integer.class, 16);
    // With °C chosen, progress is value_notify_coat_c + 1 on a 0..33 bar, shown as -1..32.
    // Otherwise it is value_notify_coat_f - 30 on a 0..59 bar, shown as 30..89. Default 16 gives
    // progress 17; default 60 gives 30.
    int coatValueF = PreferenceHelper.getInstance().get("value_notify_coat_f", Integer.class, 60);
    // The label shows the stored value of the chosen unit followed by R.string._do; it is not
    // computed from the progress.
    binding.textCoatValue.setText((celsius ? coatValueC : coatValueF) + getString(R.string._do));
    // The max is set before the progress because a SeekBar clamps progress into 0..max. A stored
    // value outside the range still ends at an end of the bar: 40 at °C gives progress 41, which
    // lands on 33.
    binding.seekbarNotifyCoat.setMax(celsius ? 33 : 59);
    binding.seekbarNotifyCoat.setProgress(celsius ? coatValueC + 1 : coatValueF - 30);

    int highTemperatureC = PreferenceHelper.getInstance().get("value_notify_high_temperature", Integer.class, 35);
    // With °C chosen, progress is the stored value - 30 on a 0..20 bar, so 30..50. Otherwise it
    // is the _f value - 86 on a 0..36 bar, so 86..122. Default 35 gives 5; default 95 gives 9.
    int highTemperatureF = PreferenceHelper.getInstance().get("value_notify_high_temperature_f", Integer.class, 95);
    binding.textHighTemperatureValue.setText((celsius ? highTemperatureC : highTemperatureF) + getString(R.string._do));
    binding.seekbarNotifyHighTemperature.setMax(celsius ? 20 : 36);
    // A stored value below the low end gives negative progress, which the bar clamps to 0; for
    // example, 25 at °C gives 25 - 30 = -5.
    binding.seekbarNotifyHighTemperature.setProgress(celsius ? highTemperatureC - 30 : highTemperatureF - 86);

    int lowTemperatureC = PreferenceHelper.getInstance().get("value_notify_low_temperature", Integer.class, 0);
    // With °C chosen, progress is the stored value + 20 on a 0..40 bar, so -20..20. Otherwise
    // it is the _f value + 4 on a 0..72 bar, shown as -4..68. Default 0 gives 20; default 32 gives
    // 36.
    int lowTemperatureF = PreferenceHelper.getInstance().get("value_notify_low_temperature_f", Integer.class, 32);
    binding.textLowTemperatureValue.setText((celsius ? lowTemperatureC : lowTemperatureF) + getString(R.string._do));
    binding.seekbarNotifyLowTemperature.setMax(celsius ? 40 : 72);
    binding.seekbarNotifyLowTemperature.setProgress(celsius ? lowTemperatureC + 20 : lowTemperatureF + 4);

    // These end labels are fixed per unit and must match each bar's max and the offsets used in
    // onProgressChanged. For coat at °C: 0 - 1 = -1 and 33 - 1 = 32. For high at °F: 0 + 86 = 86
    // and 36 + 86 = 122.
    binding.textCoatMin.setText((celsius ? -1 : 30) + getString(R.string._do));
    binding.textCoatMax.setText((celsius ? 32 : 89) + getString(R.string._do));
    binding.textHighTemperatureMin.setText((celsius ? 30 : 86) + getString(R.string._do));
    binding.textHighTemperatureMax.setText((celsius ? 50 : 122) + getString(R.string._do));
    binding.textLowTemperatureMin.setText((celsius ? -20 : -4) + getString(R.string._do));
    binding.textLowTemperatureMax.setText((celsius ? 20 : 68) + getString(R.string._do));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself. binding must be set here before init or refreshSettingsUi touch any view.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prepare_your_day, container, false);
    return binding.getRoot();
  }

  @Override
  public void onClick(View v) {
    // Each case reads its flag, stores the opposite and shows the icon for the new state, so a
    // stored true becomes false and gets the unchecked drawable. Missing flags read as TRUE, so
    // the first tap turns a rule off.
    switch (v.getId()) {
      case R.id.radio_coat:
        boolean stateCoat = PreferenceHelper.getInstance().get("state_notify_coat", Boolean.class, Boolean.TRUE);
        PreferenceHelper.getInstance().put("state_notify_coat", !stateCoat);
        binding.radioCoat.setImageResource(stateCoat ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
        // All four cases send this same action, and the intent carries no extras.
        getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
        break;
      case R.id.radio_umbrella:
        boolean stateUmbrella = PreferenceHelper.getInstance().get("state_notify_umbrella", Boolean.class, Boolean.TRUE);
        PreferenceHelper.getInstance().put("state_notify_umbrella", !stateUmbrella);
        binding.radioUmbrella.setImageResource(stateUmbrella ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
        getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
        break;
      case R.id.radio_low_temperature:
        boolean stateLowTemperature = PreferenceHelper.getInstance().get("state_notify_low_temperature", Boolean.class, Boolean.TRUE);
        PreferenceHelper.getInstance().put("state_notify_low_temperature", !stateLowTemperature);
        binding.radioLowTemperature.setImageResource(stateLowTemperature ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
        getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
        break;
      case R.id.radio_high_temperature:
        boolean stateHighTemperature = PreferenceHelper.getInstance().get("state_notify_high_temperature", Boolean.class, Boolean.TRUE);
        PreferenceHelper.getInstance().put("state_notify_high_temperature", !stateHighTemperature);
        binding.radioHighTemperature.setImageResource(stateHighTemperature ? R.drawable.ic_radio_button_unchecked_black_24dp : R.drawable.ic_radio_button_checked_black_24dp);
        getContext().sendBroadcast(new Intent("action_update_ui_warning_coat"));
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for user drags and also, since fromUser is not checked, for any programmatic
    // setProgress that changes a bar, as in init. Each run saves at once; there is no separate
    // save step.
    switch (seekBar.getId()) {
      case R.id.seekbar_notify_coat:
        // Both stored keys are rewritten on every change. The unit not shown is derived, and the
        // (int) cast truncates toward zero. Progress 0 with °C chosen stores -1 and (int)(-1.8)
        // + 32 = 31. Progress 0 with °F stores 30 and (int)(-2 / 1.8) = -1.
        binding.textCoatValue.setText((celsius ? seekBar.getProgress() - 1 : seekBar.getProgress() + 30) + getString(R.string._do));
        if (celsius) {
          PreferenceHelper.getInstance().put("value_notify_coat_c", seekBar.getProgress() - 1);
          PreferenceHelper.getInstance().put("value_notify_coat_f", (int) ((seekBar.getProgress() - 1) * 1.8) + 32);
        } else {
          // Here the °C key is derived: progress 31 stores 61 °F and (int)(29 / 1.8) = 16. The two
          // directions are not inverses: 16 °C gives (int)(28.8) + 32 = 60 °F, but 60 °F gives
          // (int)(15.55) = 15 °C.
          PreferenceHelper.getInstance().put("value_notify_coat_c", (int) ((seekBar.getProgress() + 30 - 32) / 1.8));
          PreferenceHelper.getInstance().put("value_notify_coat_f", seekBar.getProgress() + 30);
        }
        break;
      case R.id.seekbar_notify_umbrella:
        // The percentage is saved unchanged, with no unit conversion.
        binding.textUmbrellaValue.setText(seekBar.getProgress() + "%");
        PreferenceHelper.getInstance().put("value_notify_umbrella", seekBar.getProgress());
        break;
      case R.id.seekbar_notify_high_temperature:
        binding.textHighTemperatureValue.setText((celsius ? seekBar.getProgress() + 30 : seekBar.getProgress() + 86) + getString(R.string._do));
        if (celsius) {
          PreferenceHelper.getInstance().put("value_notify_high_temperature", seekBar.getProgress() + 30);
          // Example: progress 5 stores 35 and (int)(35 * 1.8) + 32 = 95. With °F chosen,
          // progress 0 stores 86 and (int)(54 / 1.8) = 30.
          PreferenceHelper.getInstance().put("value_notify_high_temperature_f", (int) ((seekBar.getProgress() + 30) * 1.8) + 32);
        } else {
          // With °F chosen the °C key is derived. The top of the bar, progress 36, stores 122 and
          // (int)(90 / 1.8) = 50, which matches the °C max label.
          PreferenceHelper.getInstance().put("value_notify_high_temperature", (int) ((seekBar.getProgress() + 86 - 32) / 1.8));
          PreferenceHelper.getInstance().put("value_notify_high_temperature_f", seekBar.getProgress() + 86);
        }
        break;
      case R.id.seekbar_notify_low_temperature:
        binding.textLowTemperatureValue.setText((celsius ? seekBar.getProgress() - 20 : seekBar.getProgress() - 4) + getString(R.string._do));
        if (celsius) {
          PreferenceHelper.getInstance().put("value_notify_low_temperature", seekBar.getProgress() - 20);
          // Example: progress 20 stores 0 and 32. With °F chosen, progress 36 stores 32 and
          // (int)(0 / 1.8) = 0.
          PreferenceHelper.getInstance().put("value_notify_low_temperature_f", (int) ((seekBar.getProgress() - 20) * 1.8) + 32);
        } else {
          // The °C key is derived with truncation toward zero. Progress 0 stores -4 °F and
          // (int)(-36 / 1.8) = -20; progress 37 stores 33 °F and (int)(1 / 1.8) = 0.
          PreferenceHelper.getInstance().put("value_notify_low_temperature", (int) ((seekBar.getProgress() - 4 - 32) / 1.8));
          PreferenceHelper.getInstance().put("value_notify_low_temperature_f", seekBar.getProgress() - 4);
        }
        break;
    }
  }

  /**
   * Nothing is needed when a drag starts, because onProgressChanged already saves every step.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  /**
   * Empty for the same reason: no final write happens on release.
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  /**
   * Sets up the screen in three stages: listeners, then the stored state, then the ad banner. It
   * repeats setClickListeners, refreshSettingsUi and loadAdBanner step for step.
   */
  @Override
  public void init() {
    // Listeners are attached before any setProgress below. So each bar whose progress changes here
    // calls onProgressChanged, which rewrites both of its stored keys from the possibly clamped
    // progress.
    binding.radioCoat.setOnClickListener(this);
    binding.radioUmbrella.setOnClickListener(this);
    binding.radioHighTemperature.setOnClickListener(this);
    binding.radioLowTemperature.setOnClickListener(this);
    binding.seekbarNotifyCoat.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyUmbrella.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyHighTemperature.setOnSeekBarChangeListener(this);
    binding.seekbarNotifyLowTemperature.setOnSeekBarChangeListener(this);

    boolean stateCoat = PreferenceHelper.getInstance().get("state_notify_coat", Boolean.class, Boolean.TRUE);
    boolean stateUmbrella = PreferenceHelper.getInstance().get("state_notify_umbrella", Boolean.class, Boolean.TRUE);
    boolean stateLowTemperature = PreferenceHelper.getInstance().get("state_notify_low_temperature", Boolean.class, Boolean.TRUE);
    boolean stateHighTemperature = PreferenceHelper.getInstance().get("state_notify_high_temperature", Boolean.class, Boolean.TRUE);

    binding.radioCoat.setImageResource(stateCoat ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioUmbrella.setImageResource(stateUmbrella ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioLowTemperature.setImageResource(stateLowTemperature ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
    binding.radioHighTemperature.setImageResource(stateHighTemperature ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);

    // This must come before the bar setup below, which chooses keys, max and offsets from it.
    celsius = !PreferenceHelper.getInstance().get("is_temperature_f", Boolean.class, Boolean.TRUE);

    int umbrellaProgress = PreferenceHelper.getInstance().get("value_notify_umbrella", Integer.class, 50);
    binding.textUmbrellaValue.setText(umbrellaProgress + "%");
    binding.seekbarNotifyUmbrella.setMax(100);
    binding.seekbarNotifyUmbrella.setProgress(umbrellaProgress);

    // Seek bar progress is offset from the temperature it stands for
    int coatValueC = PreferenceHelper.getInstance().get("value_notify_coat_c", Integer.class, 16);
    int coatValueF = PreferenceHelper.getInstance().get("value_notify_coat_f", Integer.class, 60);
    binding.textCoatValue.setText((celsius ? coatValueC : coatValueF) + getString(R.string._do));
    binding.seekbarNotifyCoat.setMax(celsius ? 33 : 59);
    binding.seekbarNotifyCoat.setProgress(celsius ? coatValueC + 1 : coatValueF - 30);

    int highTemperatureC = PreferenceHelper.getInstance().get("value_notify_high_temperature", Integer.class, 35);
    int highTemperatureF = PreferenceHelper.getInstance().get("value_notify_high_temperature_f", Integer.class, 95);
    binding.textHighTemperatureValue.setText((celsius ? highTemperatureC : highTemperatureF) + getString(R.string._do));
    // Here too setMax comes first, so progress is clamped against the new unit's range and not the
    // bar's earlier max.
    binding.seekbarNotifyHighTemperature.setMax(celsius ? 20 : 36);
    binding.seekbarNotifyHighTemperature.setProgress(celsius ? highTemperatureC - 30 : highTemperatureF - 86);

    int lowTemperatureC = PreferenceHelper.getInstance().get("value_notify_low_temperature", Integer.class, 0);
    int lowTemperatureF = PreferenceHelper.getInstance().get("value_notify_low_temperature_f", Integer.class, 32);
    binding.textLowTemperatureValue.setText((celsius ? lowTemperatureC : lowTemperatureF) + getString(R.string._do));
    binding.seekbarNotifyLowTemperature.setMax(celsius ? 40 : 72);
    binding.seekbarNotifyLowTemperature.setProgress(celsius ? lowTemperatureC + 20 : lowTemperatureF + 4);

    binding.textCoatMin.setText((celsius ? -1 : 30) + getString(R.string._do));
    binding.textCoatMax.setText((celsius ? 32 : 89) + getString(R.string._do));
    binding.textHighTemperatureMin.setText((celsius ? 30 : 86) + getString(R.string._do));
    binding.textHighTemperatureMax.setText((celsius ? 50 : 122) + getString(R.string._do));
    binding.textLowTemperatureMin.setText((celsius ? -20 : -4) + getString(R.string._do));
    binding.textLowTemperatureMax.setText((celsius ? 20 : 68) + getString(R.string._do));
    // The ad is requested last, after the settings are shown, and only for non-premium users.
    if (!MyApplication.isPremium) {
      FrameLayout adContainerView = findView(R.id.fl_ad_banner);
      new AdBannerBuilder(requireContext(), adContainerView).setAdSize(AdSize.BANNER)
          .setAdUnitId(getString(R.string.admod_banner_id)).build();
    }
  }
}
