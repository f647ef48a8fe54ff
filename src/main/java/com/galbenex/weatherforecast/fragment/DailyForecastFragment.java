/*
 * Shows the first seven daily forecasts for one location in a list. The location key and time zone
 * arrive as arguments, the adapter is built over the items list, and the toolbar is titled and
 * themed. init then takes the activity's location listener as a WeatherService, makes this
 * fragment its data callback and at once feeds it the cached daily list for the key through
 * onDailyLoaded. onDestroy removes the callback again, and a banner ad loads for non-premium
 * users.
 */
package com.galbenex.weatherforecast.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.adapter.DailyForecastAdapter;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.galbenex.weatherforecast.service.WeatherService;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.DailyWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven-day list screen. It registers itself as the WeatherService dataCallback and is filled
 * through onDailyLoaded.
 */
public final class DailyForecastFragment extends BaseToolbarFragment implements LocationListener.ListListener {
  private Toolbar dailyToolbar;
  private RecyclerView recyclerView;
  private WeatherService weatherService;
  private DailyForecastAdapter adapter;
  /**
   * Shared with the adapter. It is cleared and refilled in place and the adapter is then notified,
   * so the list object is never replaced.
   */
  private List<DailyWeather> items = new ArrayList<>();
  private String locationKey = null;
  private String timeZone = null;

  /**
   * These keys must match the ones read in init. This class stores the time zone under
   * extra_time_zone, while the hourly screen uses extra_utc.
   */
  private static DailyForecastFragment newInstance(String locationKey, String timeZone) {
    Bundle args = new Bundle();
    args.putString("extra_location_key", locationKey);
    args.putString("extra_time_zone", timeZone);
    DailyForecastFragment fragment = new DailyForecastFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void init() {
    locationKey = getArguments().getString("extra_location_key");
    timeZone = getArguments().getString("extra_time_zone");
    // Built before any data arrives, so the onDailyLoaded call further down always has an adapter
    // to notify.
    adapter = new DailyForecastAdapter(items, requireContext(), timeZone);
    recyclerView = findView(R.id.rv_hourly_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    dailyToolbar = findView(R.id.toolbar);
    dailyToolbar.setNavigationOnClickListener((View view) -> goBack(view));
    dailyToolbar.setTitle(getString(R.string.next_7_days));
    int color = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white);
    dailyToolbar.setTitleTextColor(color);
    int colorBackground = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black);
    dailyToolbar.setBackgroundColor(colorBackground);
    // Requires the host context to be MainActivity and its locationListener to be a
    // WeatherService; otherwise a cast throws ClassCastException.
    weatherService = (WeatherService) ((MainActivity) requireContext()).locationListener;
    if (weatherService != null) {
      weatherService.dataCallback = this;
      // Delivers the data the service already holds for this key at once, instead of waiting for a
      // later callback.
      weatherService.dataCallback.onDailyLoaded(weatherService.dailyDetailsByLocation.get(locationKey));
    }

    if (MyApplication.isPremium == false) {
      FrameLayout frad = findView(R.id.fl_ad_banner);
      new AdBannerBuilder(requireContext(), frad)
              .setAdSize(AdSize.BANNER).setAdUnitId(getString(R.string.admod_banner_id))
              .load();
    }
  }
  @Override
  public void onDestroy() {
    // The service no longer holds this closed screen.
    if (weatherService != null) {
      weatherService.dataCallback = null;
    }
    super.onDestroy();
  }
  private void goBack(View view) {
    requireActivity().getSupportFragmentManager().popBackStack();
  }
  /**
   * The same banner load that init performs, guarded by the same premium flag.
   */
  private void loadAds() {
    if (MyApplication.isPremium == false) {
      FrameLayout frad = findView(R.id.fl_ad_banner);
      new AdBannerBuilder(requireContext(), frad)
              .setAdSize(AdSize.BANNER).setAdUnitId(getString(R.string.admod_banner_id))
              .load();
    }
  }
  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_hourly_detail;
  }

  @Override
  public void onAlertsLoaded(List<AlertItem> hourlyWeathers) {

  }

  @Override
  public void onDailyLoaded(List<DailyWeather> dailyWeathers) {
    items.clear();
    // Needs at least seven entries. With fewer, get throws IndexOutOfBoundsException; entries
    // after the seventh are dropped; a null list throws NullPointerException.
    for (int i = 0; i < 7; i++) {
      items.add(dailyWeathers.get(i));
    }
    adapter.notifyDataSetChanged();
  }
}
