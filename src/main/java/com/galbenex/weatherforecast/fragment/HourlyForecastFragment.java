/*
 * Shows hourly entries for one location in a list. The arguments carry the location key and the
 * time zone, the latter under extra_utc. init registers this fragment as the list listener of the
 * activity's LocationListener, builds the adapter, themes the toolbar and asks the listener to
 * send data for the key. Results come back through onAlertsLoaded, which replaces the list
 * contents, while onDailyLoaded does nothing here. onDestroy unregisters the listener, and a
 * banner ad loads for non-premium users.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.adapter.HourlyForecastAdapter;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.DailyWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Hourly list screen. It registers as the list listener of the activity's LocationListener and is
 * filled through onAlertsLoaded.
 */
public class HourlyForecastFragment extends BaseToolbarFragment implements View.OnClickListener, LocationListener.ListListener {

    private RecyclerView rvHourlyList;
    private Toolbar hourlyToolbar;
    private HourlyForecastAdapter adapter;
    /**
     * Held by the adapter; onAlertsLoaded rewrites it in place.
     */
    private List<AlertItem> items = new ArrayList<>();
    private LocationListener presenter;
    private String locationKey = null;
    private String timeZone = null;

    private static void launch(Activity activity, String locationKey) {
        Intent intent = new Intent(activity, HourlyForecastFragment.class);
        intent.putExtra("extra_location_key", locationKey);
        activity.startActivity(intent);
    }

    /**
     * Stores the time zone under extra_utc, which init reads back. The daily screen uses a
     * different key for the same value.
     */
    public static HourlyForecastFragment newInstance(String locationKey, String timeZone) {
        Bundle args = new Bundle();
        args.putString("extra_location_key", locationKey);
        args.putString("extra_utc", timeZone);
        HourlyForecastFragment fragment = new HourlyForecastFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void init() {
        locationKey = getArguments().getString("extra_location_key");
        timeZone = getArguments().getString("extra_utc");
        // Requires the host to be MainActivity; otherwise the cast throws ClassCastException.
        presenter = ((MainActivity) requireContext()).locationListener;
        // Registered before sendAlerts runs, so the alerts reach this fragment.
        presenter.setListChangeListener(this);
        adapter = new HourlyForecastAdapter(items, requireContext(), timeZone);
        rvHourlyList = findView(R.id.rv_hourly_list);
        rvHourlyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvHourlyList.setHasFixedSize(true);
        rvHourlyList.setAdapter(adapter);
        hourlyToolbar = findView(R.id.toolbar);
        hourlyToolbar.setTitle(getString(R.string.next_24_hours));
        hourlyToolbar.setNavigationOnClickListener(this);
        // setNavigationOnClickListener keeps a single listener, so this lambda is the one in
        // effect: the navigation icon pops the back stack.
        hourlyToolbar.setNavigationOnClickListener((View view) -> goBack(view));
        int color = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white);
        hourlyToolbar.setTitleTextColor(color);
        int colorBackground = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black);
        hourlyToolbar.setBackgroundColor(colorBackground);

        if (presenter != null) {
            // Starts the hourly load for this location key. Results arrive through
            // onAlertsLoaded.
            presenter.sendAlerts(locationKey);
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
        if (presenter != null) {
            presenter.setListChangeListener(null);
        }
        super.onDestroy();
    }

    /**
     * Pops the activity's top back-stack entry, which returns to the screen that pushed this one.
     */
    private void goBack(View view) {
        ((MainActivity) requireContext()).getSupportFragmentManager().popBackStack();
    }

    private void loadAds() {
        if (MyApplication.isPremium == false) {
            FrameLayout frad = findView(R.id.fl_ad_banner);
            new AdBannerBuilder(requireContext(), frad)
                    .setAdSize(AdSize.BANNER).setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_hourly_detail;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDailyLoaded(List<DailyWeather> dailyWeathers) {

    }

    @Override
    public void onAlertsLoaded(List<AlertItem> hourlyWeathers) {
        // Clears the list and then copies every entry, so it mirrors the latest load exactly. A
        // null argument throws NullPointerException at addAll.
        items.clear();
        items.addAll(hourlyWeathers);
        adapter.notifyDataSetChanged();
    }
}
