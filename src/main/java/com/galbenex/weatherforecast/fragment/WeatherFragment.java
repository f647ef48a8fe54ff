/*
 * Shows one saved location's current conditions, hourly list, seven-day list and chart, and
 * weather warnings inside a tab. init resolves the location from the tab index, wires the views,
 * registers two broadcast receivers and, on tab 0, starts a load. reloadWeather checks location
 * permission on tab 0, then fetchWeather asks the activity's LocationListener for data. Results
 * arrive in weatherCallback, which stores them in fields shared with the adapters and posts a
 * message code to handler; handler touches the views only while the fragment is added. Most
 * broadcasts re-render or reload only when this tab's index matches the selected tab stored in
 * preferences.
 */
package com.galbenex.weatherforecast.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.adapter.DailyAdapter;
import com.galbenex.weatherforecast.adapter.HourlyAdapter;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.binding.WeatherBinding;
import com.galbenex.weatherforecast.custom.WrapContentLinearLayoutManager;
import com.galbenex.weatherforecast.custom.chart.ChartPoint;
import com.galbenex.weatherforecast.custom.chart.DailyChart;
import com.galbenex.weatherforecast.custom.rounerimage.RoundedImageView;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.LocationFetcher;
import com.galbenex.weatherforecast.helper.NetworkHelper;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PermissionHelper;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.helper.WarningHelper;
import com.galbenex.weatherforecast.helper.WeatherIconHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.utils.DateFormatter;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public final class WeatherFragment extends BaseNavFragment
	implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
	DailyChart.OnChartDrawnListener, LocationListener.ListListener {
	private static final String TAG = "WeatherFragment";
	/**
	 * Taken from MainActivity in init and used for every load; when it is null, reloads and detail
	 * screens do nothing.
	 */
	private LocationListener weatherController;
	private WeatherBinding binding;
	private HourlyAdapter hourlyAdapter;
	private DailyAdapter dailyAdapter;
	/**
	 * Replaced on each fetchWeather from LocationDbHelper at index currentTab, and again by the
	 * model passed to onCurrentWeather.
	 */
	private LocationModel location;
	private CurrentWeather currentWeather;
	/**
	 * The same list instances are handed to the adapters, so callbacks clear and refill them in
	 * place and then only a notify is needed.
	 */
	private List<HourlyWeather> hourlyItems = new ArrayList<>();
	private List<DailyWeather2> dailyItems = new ArrayList<>();
	private RecyclerView hourlyRecycler;
	private RecyclerView dailyRecycler;
	private Dialog dialog;
	/**
	 * Index of this tab in the saved locations list; tab 0 is the device-position tab that needs
	 * location permission.
	 */
	private int currentTab = 0;

	/**
	 * Stays true until the first current-weather result arrives in weatherCallback.
	 */
	public boolean firstLoad = true;
	/**
	 * Keeps the clock and date current between loads; ACTION_TIME_TICK is sent once a minute.
	 */
	private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				String action = intent.getAction();
				switch (action) {
					case Intent.ACTION_TIME_TICK:
						// Only a location tagged "home" gets the live clock; other tabs keep the
						// time written by the last showWeather.
						if (location != null && location.tag.equals("home")) {
							// Milliseconds divided by 1000 give epoch seconds, the unit passed to
							// DateFormatter. A time format setting of 1 picks 24-hour "HH:mm"; any
							// other value gives 12-hour "hh:mm a".
							binding.tvTime.setText(DateFormatter.format(location.timeZone,
								Instant.now().getMillis() / 1000L,
								NotificationSettings.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
							binding.tvDate.setText(
								DateFormatter.format(location.timeZone, Instant.now().getMillis() / 1000L, "E- MMMM dd"));
						}
						break;
					default:
						break;
				}
			}
		}
	};
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		private void reload() {
			reloadWeather();
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				switch (intent.getAction()) {
					// Every fragment instance gets these broadcasts, so each compares the selected
					// tab saved under "current_tab_weather" with its own currentTab and only the
					// visible one re-renders.
					case "action_change_value_temperature": {
						if (location.tag != null) {
							boolean isCurrentTab =
								PreferenceHelper.getInstance().get("current_tab_weather", Integer.class, 0)
									== currentTab;
							if (isCurrentTab) {
								refreshWeatherUi();
							}
						}
						break;
					}
					case "action_change_value_temperature_from_main": {
						if (location.tag != null) {
							boolean isCurrentTab =
								PreferenceHelper.getInstance().get("current_tab_weather", Integer.class, 0)
									== currentTab;
							if (isCurrentTab) {
								refreshWeatherUi();
							}
						}
						break;
					}
					case "action_refresh_home": {
						// Unlike the cases around it, this one tests the location tag rather than
						// the selected tab, so only the home-tagged tab reloads.
						if (location.tag.equals("home")) {
								reload();
						}
						break;
					}
					// This action is registered only when the location was tagged "home" at
					// registration time, so only that tab forwards it to the controller.
					case "action_respond_turn_on_gps": {
						if (weatherController != null) {
							weatherController.onGpsTurnedOn();
						}
						break;
					}
					case "action_check_respond_setting_network": {
						if (location.tag != null) {
							boolean isCurrentTab =
								PreferenceHelper.getInstance().get("current_tab_weather", Integer.class, 0)
									== currentTab;
							if (isCurrentTab) {
								reload();
							}
						}
						break;
					}
					case "action_update_ui_warning_coat": {
						// Does nothing while no hourly data has arrived yet; otherwise only tab 0
						// redraws its warnings.
						if (hourlyItems != null) {
							if (hourlyItems.size() <= 0) {
								break;
							}
							if (currentTab == 0) {
								updateWarningViews(hourlyItems);
							}
						}
						break;
					}
					case "action_check_request_permission": {
						if (currentTab == 0) {
							reload();
						}
						break;
					}
					// The dialog field is set only when fetchWeather found no connection, so a
					// wifi broadcast reloads only on the selected tab whose no-connection dialog
					// is still showing.
					case "action_wifi_connected": {
						boolean isCurrentTab =
							PreferenceHelper.getInstance().get("current_tab_weather", Integer.class, 0)
								== currentTab;
						if (isCurrentTab && dialog != null && dialog.isShowing()) {
							Logger.log("request connect wifi auto update");
							dialog.dismiss();
							reload();
						}
						break;
					}
					case "reload fragment": {
						// The sender names the tab to reload; the matching tab shows the spinner
						// at once and reloads after 500 ms, and every other tab clears its
						// spinner.
						final int extra = intent.getIntExtra("current_tab", 0);
						Logger.log("xxx onPageSelected reload fragment ".concat(String.valueOf(extra)));
						if (extra == currentTab) {
							binding.swipeRefresh.setRefreshing(true);
							new Handler().postDelayed(() -> reload(), 500L);
						} else {
							binding.swipeRefresh.setRefreshing(false);
						}
						break;
					}
					default:
						break;
				}
			}
		}
	};
	/**
	 * Handles the codes posted by weatherCallback: 23 after current weather, 42 after the hourly
	 * forecast, 232 after the daily forecast, and 49 after hourly details. Each case checks
	 * isAdded so a result that arrives after the fragment is detached does no view work.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			int what = message.what;
			switch (what) {
				case 23: {
					if (isAdded()) {
						showWeather(currentWeather, location);
						binding.swipeRefresh.setRefreshing(false);
					}
					break;
				}
				case 42: {
					if (isAdded()) {
						hourlyAdapter.notifyDataSetChanged();
						// The chart is redrawn from dailyItems here too, so a new hourly list also
						// refreshes the chart.
						updateDailyChart();
					}
					break;
				}
				case 232: {
					if (isAdded()) {
						dailyAdapter.notifyDataSetChanged();
						updateDailyChart();
					}
					break;
				}
				case 49: {
					if (isAdded()) {
						if (currentTab == 0) {
							updateWarningViews(hourlyItems);
							break;
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};
	private LocationListener.ResultListener weatherCallback =
		new LocationListener.ResultListener() {
			@Override
			public final void onCurrentWeather(CurrentWeather weather, LocationModel model) {
				// Fields are set before the message is sent, because handler reads currentWeather
				// and location when it handles code 23.
				firstLoad = false;
				location = model;
				currentWeather = weather;
				startWeatherService();
				handler.sendEmptyMessage(23);
			}

			@Override
			public final void onDailyForecast(List<DailyWeather2> list) {
				// Keeps only the first seven days, and only when at least seven arrive; a shorter
				// list leaves the previous items in place, but 232 is still sent and the old data
				// is redrawn.
				if (list.size() >= 7) {
					dailyItems.clear();
					for (int index = 0; index < 7; index++) {
						dailyItems.add(list.get(index));
					}
				}
				handler.sendEmptyMessage(232);
			}

			@Override
			public final void onHourlyForecast(List<HourlyWeather> list) {
				hourlyItems.clear();
				hourlyItems.addAll(list);
				handler.sendEmptyMessage(42);
			}

			// Fills the same hourlyItems as onHourlyForecast but sends 49, so the warning views
			// are rebuilt instead of the hourly list.
			@Override
			public final void onHourlyDetails(List<HourlyWeather> list) {
				hourlyItems.clear();
				hourlyItems.addAll(list);
				handler.sendEmptyMessage(49);
			}
		};

	private boolean isHomeLocation() {
		return location.tag.equals("home");
	}

	/**
	 * Called after a temperature unit change: it redraws text, chart and hourly cells in the new
	 * unit and then tells the controller. Nothing happens until both a result and a location are
	 * known.
	 */
	private void refreshWeatherUi() {
		if (currentWeather != null && location != null) {
			showWeather(currentWeather, location);
			updateDailyChart();
			hourlyAdapter.notifyDataSetChanged();
			weatherController.onTemperatureUnitChanged();
		}
	}

	@Override
	@Nullable
	public final View onCreateView(
		@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		binding =
			DataBindingUtil.inflate(inflater, R.layout.fragment_weather, container, false);
		return binding.getRoot();
	}

	private void loadWeatherIfFirstTab() {
		Logger.log("xxx onCreate Main LoadWeather ".concat(String.valueOf(currentTab)));
		if (currentTab == 0) {
			reloadWeather();
		}
	}

	/**
	 * The tab index is clamped once: with three saved locations, a tab of 3 becomes 2.
	 */
	private void loadLocationFromArguments() {
		List<LocationModel> list =
			LocationDbHelper.getInstance(getContext()).getLocations();
		currentTab = getArguments().getInt("current_tab", 0);
		if (currentTab >= list.size()) {
			currentTab--;
		}
		location =
			LocationDbHelper.getInstance(getContext()).getLocations().get(currentTab);
		Logger.log("location model            " + String.valueOf(currentTab) + " " + location.name);
	}

	public final void reloadWeather() {
		if (hasController()) {
			// The home tab needs location permission before loading.
			if (currentTab == 0) {
				// If checkPermissions returns false, loading is left to the callback, which
				// fetches on grant and on denial alike, so tab 0 loads either way; if it returns
				// true, the code falls through to fetchWeather below.
				String finePermission = Manifest.permission.ACCESS_FINE_LOCATION;
				String coarsePermission = Manifest.permission.ACCESS_COARSE_LOCATION;
				if (!PermissionHelper.checkPermissions(123, requireActivity(), new PermissionHelper.PermissionCallback() {
					@Override
					public void onGranted() {
						fetchWeather();
					}

					@Override
					public void onDenied() {
						fetchWeather();
					}
				}, true, finePermission, coarsePermission)) {
					return;
				}
			}
			fetchWeather();
		}
	}

	@Override
	public final void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, as
		// happens if init did not run. The catch lets onDestroy still reach super.onDestroy.
		try {
			requireContext().unregisterReceiver(timeTickReceiver);
			requireContext().unregisterReceiver(actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears this fragment as the controller's list listener so the controller stops calling
		// back into a destroyed fragment.
		if (weatherController != null) {
			weatherController.setListChangeListener(null);
		}
		super.onDestroy();
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_home");
		filter.addAction("action_change_value_temperature");
		filter.addAction("action_change_value_temperature_from_main");
		filter.addAction("action_check_respond_setting_network");
		filter.addAction("action_update_ui_warning_coat");
		filter.addAction("action_check_request_permission");
		filter.addAction("action_wifi_connected");
		// Depends on location being set first, which is why init calls loadLocationFromArguments
		// before this method.
		if (location != null && location.tag.equals("home")) {
			filter.addAction("action_respond_turn_on_gps");
		}
		filter.addAction("reload fragment");
		requireContext().registerReceiver(actionReceiver, filter);
		requireContext().
			registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	private void initViews() {
		// Casts the context to MainActivity, so the fragment can only be hosted by that activity.
		weatherController = ((MainActivity) requireContext()).locationListener;
		if (weatherController != null) {
			weatherController.setListChangeListener(this);
		}
		binding.dailyChart.onChartDrawnListener = this;
		binding.ivMoreHourly.setOnClickListener(this);
		binding.ivMoreDaily.setOnClickListener(this);
		binding.ivRgb.setOnClickListener(this);
		binding.swipeRefresh.setOnRefreshListener(this);
		binding.ivHumidity.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_humi : R.drawable.ic_humi_dark);
		binding.ivDew.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_dew : R.drawable.ic_dew_dark);
		binding.ivCloud.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_cloud : R.drawable.ic_cloud_dark);
		binding.ivVisibility.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_visi : R.drawable.ic_visi_dark);
		binding.ivUv.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_uv : R.drawable.ic_uv_dark);
		binding.ivPressure.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.nt_ic_pre : R.drawable.nt_ic_pre_dark);
		// Moves the pull-to-refresh spinner so it appears between the two dimension offsets
		// instead of at the top edge.
		binding.swipeRefresh.setProgressViewOffset(false, getResources()
			.getDimensionPixelSize(R.dimen._70sdp), getResources()
			.getDimensionPixelSize(R.dimen._100sdp));
	}

	private void setupHourlyList() {
		// Needs location set first for its time zone; the adapter shares hourlyItems with
		// weatherCallback.
		hourlyAdapter =
			new HourlyAdapter(hourlyItems, getContext(), location.timeZone);
		hourlyRecycler = findView(R.id.rv_weather_24h);
		// Both lists scroll horizontally; the daily list's cells are laid out using the chart
		// geometry copied in onChartDrawn.
		hourlyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL));
		hourlyRecycler.setHasFixedSize(true);
		hourlyRecycler.setAdapter(hourlyAdapter);
	}

	private void setupDailyList() {
		dailyAdapter = new DailyAdapter(dailyItems, getContext(), location.timeZone);
		dailyRecycler = findView(R.id.rv_weather_7days);
		dailyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL));
		dailyRecycler.setHasFixedSize(true);
		dailyRecycler.setAdapter(dailyAdapter);
	}

	private void showWeather(CurrentWeather currentWeather, LocationModel model) {
		binding.tvHeader.setText(NotificationSettings.getHeaderText(getContext()));
		binding.tvTemperature.setText(NotificationSettings.formatTemperature(currentWeather.temperature, getContext()));
		binding.tvRealFeel.setText(NotificationSettings.formatTemperature(currentWeather.realFeel, getContext()));
		binding.tvWeatherText.setText(currentWeather.weatherText);
		binding.ivWeatherIcon.setImageResource(
			WeatherIconHelper.getIconRes(getContext(), currentWeather.weatherIcon, !ThemeHelper.isLightTheme()));
		// Humidity, cloud cover and UV are shown as the raw numbers, with a percent sign added to
		// the first two.
		binding.tvHumidity.setText(currentWeather.humidity + "%");
		binding.tvDewPoint.setText(NotificationSettings.formatTemperature(currentWeather.dewPoint, getContext()));
		binding.tvCloud.setText(currentWeather.cloudCover + "%");
		binding.tvVisibility.setText(NotificationSettings.formatVisibility(currentWeather.visibility));
		binding.tvUv.setText(currentWeather.uvIndex + "");
		binding.tvPressure.setText(NotificationSettings.formatPressure(currentWeather.pressure));
		binding.tvTime.setText(DateFormatter.format(model.timeZone, Instant.now().getMillis() / 1000L,
			NotificationSettings.getTimeFormat() == 1 ? "HH:mm" : "hh:mm a"));
		binding.tvDate.setText(DateFormatter.format(model.timeZone, Instant.now().getMillis() / 1000L, "E- MMMM dd"));
		binding.tvDetail.setText(NotificationSettings.formatDetail(currentWeather));
		// Builds a line made of the wind label, the formatted speed, the "at" label and the
		// formatted direction, separated by spaces.
		binding.tvWind.setText(getString(R.string.wind_speed) + ' '
			+ NotificationSettings.formatSpeed(currentWeather.windSpeed) + ' ' + getString(R.string.msg_at) + ' '
			+ NotificationSettings.formatWindDirection(currentWeather.windDirection));
		RoundedImageView view = findView(R.id.iv_bg);
		// The cloudy image is set first so it stays when setWeatherBackground finds no match for
		// the code.
		view.setImageResource(R.drawable.bg_cloudy);
		setWeatherBackground(view, currentWeather.weatherIcon);
	}

	// Picks the background image for a weather icon code; unknown codes keep the current one.
	private static void setWeatherBackground(RoundedImageView view, int weatherCode) {
		// Each nested test excludes one group of codes, and the innermost else branch assigns the
		// image for that group. For example code 7 gets bg_cloudy and code 33 gets nt_bg_sunny.
		int backgroundRes;
		if (weatherCode != 1 && weatherCode != 2 && weatherCode != 3 && weatherCode != 4
			&& weatherCode != 5 && weatherCode != 30) {
			if (weatherCode != 6 && weatherCode != 7 && weatherCode != 8 && weatherCode != 11
				&& weatherCode != 31 && weatherCode != 32) {
				if (weatherCode != 19 && weatherCode != 20 && weatherCode != 21 && weatherCode != 22
					&& weatherCode != 23) {
					if (weatherCode != 15 && weatherCode != 16 && weatherCode != 17) {
						if (weatherCode != 33 && weatherCode != 34 && weatherCode != 35) {
							if (weatherCode != 39 && weatherCode != 40) {
								if (weatherCode != 41 && weatherCode != 42) {
									if (weatherCode != 43 && weatherCode != 44 && weatherCode != 38) {
										// Codes 12, 13, 14 and 18 reach this point and get
										// bg_rain; any other remaining code, such as 99, returns
										// before the image is set.
										backgroundRes = R.drawable.bg_rain;
										if (weatherCode != 12 && weatherCode != 13
											&& weatherCode != 14 && weatherCode != 18) {
											return;
										}
									} else {
										backgroundRes = R.drawable.nt_bg_cloudy;
									}
								} else {
									backgroundRes = R.drawable.nt_bg_thunder;
								}
							} else {
								backgroundRes = R.drawable.nt_bg_rain;
							}
						} else {
							backgroundRes = R.drawable.nt_bg_sunny;
						}
					} else {
						backgroundRes = R.drawable.bg_thunder;
					}
				} else {
					backgroundRes = R.drawable.bg_snow;
				}
			} else {
				backgroundRes = R.drawable.bg_cloudy;
			}
		} else {
			backgroundRes = R.drawable.bg_sunny;
		}
		view.setImageResource(backgroundRes);
	}

	private void startWeatherService() {
		// From API 26 a service started from the background must go to the foreground, which the
		// service does only while its notification is on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
			&& PreferenceHelper.getInstance().get("data_is_show_notification", Boolean.class, true)) {
			ContextCompat.startForegroundService(requireContext(), new Intent(requireContext(), WeatherService.class)
				.setAction("action_start_service"));
		} else {
			requireContext().startService(new Intent(requireContext(), WeatherService.class)
				.setAction("action_start_service"));
		}
	}

	private void updateWarningViews(List<HourlyWeather> list) {
		// The four checks run on the list first, and their results then drive each warning view
		// and its icon.
		boolean hasFirst = WarningHelper.hasFirstWarning(list);
		boolean hasSecond = WarningHelper.hasSecondWarning(list);
		boolean hasThird = WarningHelper.hasThirdWarning(list);
		boolean hasFourth = WarningHelper.hasFourthWarning(list);
		if (WarningHelper.isWarningEnabled()) {
			binding.layoutWarning.setVisibility(
				(WarningHelper.isWarningEnabled() && WarningHelper.isRainWarningEnabled())
					|| WarningHelper.isJacketWarningEnabled() || WarningHelper.isHighTemperatureWarningEnabled()
					|| WarningHelper.isLowTemperatureWarningEnabled() ? View.VISIBLE : View.GONE);
			// This second call decides the final state: the layout is shown only when at least one
			// of the four warnings is found in the list.
			binding.layoutWarning.setVisibility(
				hasFirst || hasSecond || hasThird || hasFourth
					? View.VISIBLE : View.GONE);
			binding.firstWarningView.setVisibility(hasFirst ? View.VISIBLE : View.GONE);
			binding.secondWarningView.setVisibility(hasSecond ? View.VISIBLE : View.GONE);
			binding.thirdWarningView.setVisibility(hasThird ? View.VISIBLE : View.GONE);
			binding.fourthWarningView.setVisibility(hasFourth ? View.VISIBLE : View.GONE);
			// The rain probability text is shown only with the first warning, though its text is
			// always rebuilt.
			binding.tvRainProbability.setVisibility(hasFirst ? View.VISIBLE : View.GONE);
			binding.tvRainProbability.setText(
				getString(R.string.rain_probability) + ' '
					+ WarningHelper.getRainProbability(list) + '%');
			binding.ivFirstWarning.setVisibility(hasFirst ? View.VISIBLE : View.GONE);
			binding.ivSecondWarning.setVisibility(hasSecond ? View.VISIBLE : View.GONE);
		} else {
			Logger.log("WeatherFragment222222222 ");
			binding.layoutWarning.setVisibility(View.GONE);
		}
	}

	public final void updateDailyChart() {
		// The preference defaults to Fahrenheit when it is unset.
		boolean isFahrenheit = PreferenceHelper.getInstance().get("is_temperature_f", Boolean.class, true);
		ArrayList<ChartPoint> list = new ArrayList<>();
		list.clear();
		for (int i = 0; i < dailyItems.size(); i++) {
			DailyWeather2 weather = dailyItems.get(i);
			int high;
			if (!isFahrenheit) {
				high = (int) weather.maxTemperature;
			} else {
				// Converts from Celsius and truncates before adding 32, so a maximum of 20.5
				// becomes (int) 36.9 = 36, then 68.
				high = (int) (weather.maxTemperature * 1.8) + 32;
			}
			int low;
			if (!isFahrenheit) {
				low = (int) weather.minTemperature;
			} else {
				low = (int) (weather.minTemperature * 1.8) + 32;
			}
			// -999 marks a missing value; fall back to the other one, or 0 if both are missing.
			if (weather.maxTemperature == -999) {
				if (weather.minTemperature == -999) {
					low = 0;
					high = 0;
				} else {
					high = low;
				}
			} else if (weather.minTemperature == -999) {
				low = high;
			}
			// The point's x is the day index 0 to 6, and it carries the icon code for the day.
			list.add(new ChartPoint(i, high, low, weather.weatherIcon));
		}
		if (getActivity() != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			if (binding.dailyChart != null && getContext() != null) {
				// The chart gets the full screen width in pixels to space its columns; once it is
				// drawn it calls onChartDrawn.
				binding.dailyChart.setData(list, widthPixels);
			}
		}
	}

	private boolean hasController() {
		return weatherController != null;
	}

	@Override
	public final void onChartDrawn() {
		// Copies the chart's column spacing and icon positions into the daily adapter, then
		// redraws the list so its cells line up with the drawn chart.
		dailyAdapter.columnDistance = binding.dailyChart.getDistance2Cols();
		DailyAdapter adapter = dailyAdapter;
		ArrayList<PointF> listIconCoords = binding.dailyChart.getListIconCoords();
		adapter.iconCoords.clear();
		adapter.iconCoords.addAll(listIconCoords);
		adapter.notifyDataSetChanged();
		dailyAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onAlertsLoaded(List<AlertItem> list) {
	}

	@Override
	public final void onRefresh() {
		Logger.log("xxx onRefresh");
		reloadWeather();
	}

	private static void onDialogIgnored(DialogInterface dialogInterface, int which) {
	}

	private void finishActivity(DialogInterface dialogInterface, int which) {
		requireActivity().finish();
	}

	public static WeatherFragment newInstance(LocationModel model, int currentTab) {
		Bundle args = new Bundle();
		// init reads only "current_tab" and takes the location from LocationDbHelper, not from
		// this parcel.
		args.putParcelable("data_location_model", model);
		args.putInt("current_tab", currentTab);
		WeatherFragment fragment = new WeatherFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onDailyLoaded(List<DailyWeather> list) {
	}

	private void fetchWeather() {
		// Reads the location fresh from the database on every load, so edits to the saved list are
		// picked up by index.
		location =
			LocationDbHelper.getInstance(getContext()).getLocations().get(currentTab);
		Logger.log("currentTab " + location.name
			+ "___" + location.key);

		if (NetworkHelper.isConnected(requireContext())) {
			// Tab 0 resolves the device position through LocationFetcher and registers its
			// listener under "home". Other tabs register under their own location key. This branch
			// relies on reloadWeather having checked hasController.
			if (currentTab == 0) {
				binding.swipeRefresh.setRefreshing(true);
				LocationFetcher fetcher = new LocationFetcher(getActivity());
				weatherController.setResultListener(weatherCallback, "home");
				weatherController.loadCurrentLocation(fetcher);
			} else if (weatherController != null) {
				location.index = currentTab;
				binding.swipeRefresh.setRefreshing(true);
				weatherController.setResultListener(weatherCallback, location.key);
				weatherController.loadWeather(location);
			}
		} else {
			binding.swipeRefresh.setRefreshing(false);
			// The first button handler does nothing and the second finishes the activity; the
			// dialog is kept in a field so the wifi broadcast can dismiss it and reload.
			dialog = NetworkHelper.createNoConnectionDialog(getActivity(), (dialogInterface, which) -> onDialogIgnored(dialogInterface, which), (dialogInterface, which) -> finishActivity(dialogInterface, which));
			Dialog currentDialog = dialog;
			if (currentDialog != null) {
				currentDialog.show();
			}
		}
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.iv_more_daily: {
				if (hasController()) {
					FragmentTransaction transaction = requireActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.setCustomAnimations(
							R.anim.animation_left_to_right,
							R.anim.animation_right_to_left,
							R.anim.animation_left_to_right,
							R.anim.animation_right_to_left);
					String key;

					// The key matches the one fetchWeather passes to setResultListener: "home" for
					// the home-tagged location, and otherwise the location's own key.
					if (location.tag.equals("home")) {
						key = "home";
					} else {
						key = location.key;
					}
					String timeZone = location.timeZone;
					Bundle bundle = new Bundle();
					bundle.putString("extra_location_key", key);
					bundle.putString("extra_time_zone", timeZone);
					DailyForecastFragment dailyFragment = new DailyForecastFragment();
					dailyFragment.setArguments(bundle);
					transaction.add(R.id.main_container, dailyFragment)
						.addToBackStack(null).commit();
					// Both forecast detail screens report to MainActivity after being added; the
					// widget screen below does not.
					MainActivity.onDetailOpened();
				}
				break;
			}
			case R.id.iv_more_hourly: {
				if (hasController()) {
					requireActivity().getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.animation_left_to_right,
							R.anim.animation_right_to_left,
							R.anim.animation_left_to_right,
							R.anim.animation_right_to_left)
						.add(R.id.main_container,
							HourlyForecastFragment.newInstance(
								location.tag.equals("home")
									? "home" : location.key, location.timeZone))
						.addToBackStack(null).commit();
					MainActivity.onDetailOpened();
				}
				break;
			}
			case R.id.iv_rgb: {
				if (hasController()) {
					requireActivity().getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
							R.anim.animation_left_to_right, R.anim.animation_right_to_left)
						.add(R.id.main_container, WidgetTabFragment.newInstance())
						.addToBackStack(null).commit();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void init() {
		// The order matters: the location must be known before the adapters read its time zone and
		// before registerReceivers checks its tag, and the receivers are registered before the
		// first load.
		loadLocationFromArguments();

		weatherController = ((MainActivity) requireContext()).locationListener;
		if (weatherController != null) {
			weatherController.setListChangeListener(this);
		}
		binding.dailyChart.onChartDrawnListener = this;
		binding.ivMoreHourly.setOnClickListener(this);
		binding.ivMoreDaily.setOnClickListener(this);
		binding.ivRgb.setOnClickListener(this);
		binding.swipeRefresh.setOnRefreshListener(this);
		binding.ivHumidity.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_humi : R.drawable.ic_humi_dark);
		binding.ivDew.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_dew : R.drawable.ic_dew_dark);
		binding.ivCloud.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_cloud : R.drawable.ic_cloud_dark);
		binding.ivVisibility.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_visi : R.drawable.ic_visi_dark);
		binding.ivUv.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.ic_uv : R.drawable.ic_uv_dark);
		binding.ivPressure.setImageResource(
			ThemeHelper.isLightTheme() ? R.drawable.nt_ic_pre : R.drawable.nt_ic_pre_dark);
		binding.swipeRefresh.setProgressViewOffset(false, getResources()
			.getDimensionPixelSize(R.dimen._70sdp), getResources()
			.getDimensionPixelSize(R.dimen._100sdp));

		setupHourlyList();
		setupDailyList();
		registerReceivers();
		// Only tab 0 loads on creation; other tabs load when the pager sends "reload fragment"
		// with their index or when the user pulls to refresh.
		loadWeatherIfFirstTab();
	}

}
