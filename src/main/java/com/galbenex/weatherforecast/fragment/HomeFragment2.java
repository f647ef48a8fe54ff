/*
 * Runs the app's home screen: a side drawer of settings entries, plus a ViewPager with one page
 * for each stored location. init() binds the drawer views and picks light or dark icons. It
 * registers a broadcast receiver for title, temperature and loading actions, hooks the drawer
 * toggle and row clicks, and then starts LocationLoadTask. That task reads locations from the
 * database on a background thread. On the main thread it inserts a default "home" location if none
 * exist, and only then does setupViewPager build the pager, so pager fields stay null until it
 * finishes. The same locations list object is handed to the pager adapter. onLocationAdded and
 * onItemDeleted change that list, notify the adapter and re-bind both indicators. Choices persist
 * in PreferenceHelper and reach other screens as app broadcasts; the receiver is unregistered in
 * onDestroy.
 */
package com.galbenex.weatherforecast.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenex.core.AboutDialogFragment;
import com.galbenex.core.AdBannerBuilder;
import com.galbenex.weatherforecast.adapter.LocationPagerAdapter;
import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.activity.SplashActivity;
import com.galbenex.weatherforecast.custom.DepthPageTransformer;
import com.galbenex.weatherforecast.custom.ToggleSwitch;
import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.helper.ChoiceDialogHelper;
import com.galbenex.weatherforecast.helper.Logger;
import com.galbenex.weatherforecast.helper.MyApplication;
import com.galbenex.weatherforecast.helper.NotificationSettings;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.helper.StatusBarHelper;
import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.google.android.gms.ads.AdSize;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.LocationModel;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the click handler for every drawer row, receives list and item callbacks from
 * MainActivity's LocationListener, and gets page selections back from ManageLocationFragment
 * through applySelection.
 */
public final class HomeFragment2 extends BaseToolbarFragment implements View.OnClickListener,
        LocationListener.ListListener, LocationListener.ItemListener,
        ManageLocationFragment.LocationChangeListener {
    /**
     * Assigned in init from the layout; onNavigationClicked and closeDrawerIfOpen open and close
     * the start-side drawer through this field.
     */
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Position 0 means Fahrenheit and position 1 the other unit; the receiver and init both map
     * the stored setting onto this switch.
     */
    private ToggleSwitch temperatureSwitch;
    /**
     * Assigned only in setupViewPager, which runs when LocationLoadTask finishes, so page-related
     * callbacks rely on the task having completed.
     */
    private ViewPager viewPager;
    /**
     * Only one of the two indicators is visible at a time: the worm dots on Lollipop and above,
     * this circle indicator below it. Both are bound to the pager every time the page set changes.
     */
    private CircleIndicator circleIndicator;
    private WormDotsIndicator dotsIndicator;
    private TextView titleText;
    private TextView nameText;
    private ImageView manageLocationIcon;
    private ImageView temperatureIcon;
    private ImageView notificationIcon;
    private ImageView prepareDayIcon;
    private ImageView unitsIcon;
    private ImageView widgetIcon;
    private ImageView timeToUpdateIcon;
    private ImageView yourNameIcon;
    private ImageView themeIcon;
    private ImageView moreAppIcon;
    private ImageView shareIcon;
    private ImageView functionIcon;
    /**
     * Built over the locations list in setupViewPager; onNavigationClicked treats a null adapter
     * as "still loading" and ignores the drawer button.
     */
    private LocationPagerAdapter pagerAdapter;
    /**
     * Page i of the pager shows locations.get(i). LocationLoadTask fills this list,
     * onLocationAdded appends to it, and onItemDeleted removes by pager index.
     */
    private List<LocationModel> locations = new ArrayList<>();
    private List<LocationModel> hiddenLocations = new ArrayList<>();
    /**
     * Taken from the host MainActivity; init registers this fragment on it for both list-change
     * and item callbacks.
     */
    private LocationListener mainActivityListener;
    /**
     * Non-cancelable loading dialog; the receiver dismisses it when complete_first_loading_weather
     * arrives, and only if it is currently showing.
     */
    ProgressDialog progressDialog;

    /**
     * Passes an empty arguments bundle; the fragment reads no arguments.
     */
    public static HomeFragment2 newInstance() {
        Bundle bundle = new Bundle();

        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Adds nothing to the view creation; it defers entirely to BaseToolbarFragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * setCancelable(false) means Back and outside taps cannot close the dialog; only an explicit
     * dismiss removes it.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    /**
     * Supplies the layout resource that BaseToolbarFragment works with for this screen.
     */
    @Override
    protected final int getLayoutResId() {
        return R.layout.framgent_main;
    }

    /**
     * Inflates the location menu into the toolbar and routes only the manage-location item to
     * onManageLocationClicked.
     */
    @Override
    public final void styleToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_find_location);

        toolbar.getMenu().findItem(R.id.item_manage_location).setOnMenuItemClickListener(item -> {
            return onManageLocationClicked(item);
        });

    }

    /**
     * Jumps back to the first location page and broadcasts action_refresh_home so listeners can
     * refresh; returning true marks the menu click as handled.
     */
    private boolean onManageLocationClicked(MenuItem item) {
        viewPager.setCurrentItem(0);
        requireContext().sendBroadcast(new Intent("action_refresh_home"));
        return true;
    }


    /**
     * Looks the drawer up from the view again instead of using the field, then closes the
     * start-side drawer.
     */
    private void closeDrawer() {
        DrawerLayout drawerLayout = findView(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Reacts to the app's own broadcasts while registered. Actions in the filter without a case
     * here, such as action_add_location and action_open_tab_weather, fall through the switch and
     * do nothing, and the action_reload_page and action_update_ui_main cases also do nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Switching on a null String throws NullPointerException, so broadcasts without an
            // action are dropped first.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "update_title_location_name":
                    String title = intent.getStringExtra("extra_location_name");
                    // Missing extra defaults to page 0, so an untagged title is treated as
                    // belonging to the first location.
                    int currentItem = intent.getIntExtra("extra_current_tab_weather", 0);


                    if (title == null) {
                        return;
                    }
                    // The title changes only when the broadcast is for the page on screen. For
                    // example, with page 2 showing, a title sent for page 1 as it finishes loading
                    // is ignored.
                    if (titleText != null && currentItem == viewPager.getCurrentItem()) {
                        titleText.setText(title);
                    }
                    break;
                case "action_reload_page":
                    break;
                case "complete_first_loading_weather":
                    if (progressDialog!=null&&progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    break;
                case "action_change_value_temperature":
                    if (temperatureSwitch != null) {
                        // Re-reads the unit from NotificationSettings so the switch follows a
                        // change made on another screen: Fahrenheit selects position 0, anything
                        // else position 1.
                        temperatureSwitch.setCheckedTogglePosition(NotificationSettings.isFahrenheit() ? 0 : 1);
                    }
                    break;
                case "action_update_ui_main":
                    break;
            }
        }
    };

    /**
     * Returns true only when it actually closed an open start drawer, so a caller can treat the
     * event as consumed; otherwise it changes nothing.
     */
    private boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /**
     * Disabling the drawer indicator makes the toggle show the home-as-up icon instead, which is
     * then replaced by the theme-matched notification icon. Navigation taps are sent to
     * onNavigationClicked instead of the toggle's default handling.
     */
    private void setupDrawer() {
        drawerLayout = findView(R.id.drawer_layout);

        Drawable navigationIcon = ResourcesCompat.getDrawable(getResources(),
                ThemeHelper.isLightTheme() ? R.drawable.ic_noti : R.drawable.nt_ic_noti,
                requireActivity().getTheme());
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        drawerToggle.setHomeAsUpIndicator(navigationIcon);
        drawerToggle.setToolbarNavigationClickListener(this::onNavigationClicked);


    }

    private void onNavigationClicked(View view) {
        // Ignore the navigation button while the locations or the current page are loading
        if (pagerAdapter == null || pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment().firstLoad) {
            return;
        }
        // isDrawerVisible is also true while the drawer is partly slid out, so a tap during a
        // slide closes it instead of opening it.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Picks the status-bar helper by API level: the Lollipop variant first, the KitKat variant
     * otherwise, and nothing below KitKat.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.applyTranslucentStatus(requireActivity().getWindow());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.applyTranslucentStatusKitKat(requireActivity().getWindow());
        }
    }


    /**
     * Order matters here: views and listeners are bound first, and LocationLoadTask starts near
     * the end. The pager, adapter and indicators exist only after that task's onPostExecute, so
     * anything that touches them must wait for it.
     */
    @Override
    public void init() {
        Logger.log("xxx init home page");
        // FLAG_TRANSLUCENT_STATUS lets the layout draw behind the status bar on Lollipop and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        // The cast requires the host to be MainActivity; any other host makes this line throw
        // ClassCastException.
        mainActivityListener = ((MainActivity) requireContext()).locationListener;
        if (mainActivityListener != null) {
            mainActivityListener.setListChangeListener(this);
            mainActivityListener.setItemListener(this);
        }

        titleText = findView(R.id.toolbar_title);
        nameText = findView(R.id.tv_your_name);
        // Greets with the saved name, or with the R.string.you text when no name has been stored
        // under save_your_name.
        nameText.setText(getString(R.string.hi) + " " + PreferenceHelper.getInstance().get("save_your_name"
                , String.class, getString(R.string.you)));

        temperatureSwitch = findView(R.id.switch_temperature);
        // Matches the switch to the stored unit before the toggle listener is attached.
        temperatureSwitch.setCheckedTogglePosition(NotificationSettings.isFahrenheit() ? 0 : 1);
        temperatureSwitch.setOnToggleSwitchChangeListener(this::onTemperatureToggled);
        manageLocationIcon = findView(R.id.iv_manage_location);
        temperatureIcon = findView(R.id.iv_temperature);
        notificationIcon = findView(R.id.iv_notification);
        prepareDayIcon = findView(R.id.iv_prepare_yourday);
        unitsIcon = findView(R.id.iv_units_settings);
        widgetIcon = findView(R.id.iv_weather_widget);
        timeToUpdateIcon = findView(R.id.iv_time_to_update);
        yourNameIcon = findView(R.id.iv_your_name);
        themeIcon = findView(R.id.iv_theme);
        moreAppIcon = findView(R.id.iv_more_app);
        shareIcon = findView(R.id.iv_share);
        functionIcon = findView(R.id.iv_function);
        // Each drawer icon has a light-theme and a dark-theme drawable, chosen by
        // ThemeHelper.isLightTheme() when the view is bound.
        manageLocationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_manager_local : R.drawable.ic_manager_local_dark);
        prepareDayIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourday : R.drawable.ic_yourday_dark);
        temperatureIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_temper : R.drawable.nt_ic_temper);
        notificationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_notifi : R.drawable.nt_ic_notifi);
        unitsIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_unit : R.drawable.nt_ic_unit);
        widgetIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_widget : R.drawable.nt_ic_widget);
        timeToUpdateIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_time : R.drawable.nt_ic_time);
        yourNameIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourname : R.drawable.nt_ic_yourname);
        themeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_themes : R.drawable.nt_ic_themes);
        moreAppIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_more_app : R.drawable.ic_more_app_dark);
        shareIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_share : R.drawable.nt_ic_share);
        functionIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_funcition : R.drawable.ic_funcition_dark);

        // Every action the receiver may act on must be listed here, or the broadcast never reaches
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_add_location");
        intentFilter.addAction("action_open_tab_weather");
        intentFilter.addAction("update_title_location_name");
        intentFilter.addAction("action_change_value_temperature");
        intentFilter.addAction("action_update_ui_main");
        intentFilter.addAction("action_reload_page");
        intentFilter.addAction("complete_first_loading_weather");

        // Registered on the context, not the view; onDestroy is the matching unregister.
        requireContext().registerReceiver(receiver, intentFilter);


        // Same toggle setup as setupDrawer: the drawer indicator is off, the notification icon is
        // shown, and taps go to onNavigationClicked.
        drawerLayout = findView(R.id.drawer_layout);
        Drawable navigationIcon = ResourcesCompat.getDrawable(getResources(),
                ThemeHelper.isLightTheme() ? R.drawable.ic_noti : R.drawable.nt_ic_noti,
                requireActivity().getTheme());
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        drawerToggle.setHomeAsUpIndicator(navigationIcon);
        drawerToggle.setToolbarNavigationClickListener(this::onNavigationClicked);


        // Every drawer row shares this fragment as listener, and onClick tells them apart by view
        // id.
        findView(R.id.view_manage_location).setOnClickListener(this);
        findView(R.id.view_notification).setOnClickListener(this);
        findView(R.id.view_prepare_your_day).setOnClickListener(this);
        findView(R.id.view_function).setOnClickListener(this);
        findView(R.id.view_temperature).setOnClickListener(this);
        findView(R.id.view_theme).setOnClickListener(this);
        findView(R.id.view_units_settings).setOnClickListener(this);
        findView(R.id.view_your_name).setOnClickListener(this);
        findView(R.id.view_share).setOnClickListener(this);
        findView(R.id.view_more_app).setOnClickListener(this);
        findView(R.id.time_to_update).setOnClickListener(this);
        findView(R.id.view_background).setOnClickListener(this);
        findView(R.id.view_weather_widget).setOnClickListener(this);
        // Starts the asynchronous location load; the pager is built when it completes.
        new LocationLoadTask().execute();

        // The banner is loaded into fl_ad_banner only for users who are not premium.
        if (!MyApplication.isPremium) {
            FrameLayout frameLayout = findView(R.id.fl_ad_banner);

            new AdBannerBuilder(requireContext(), frameLayout)
                    .setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    /**
     * Loads the same banner as init, under the same premium check.
     */
    private void loadAdBanner() {
        if (!MyApplication.isPremium) {
            FrameLayout frameLayout = findView(R.id.fl_ad_banner);

            new AdBannerBuilder(requireContext(), frameLayout)
                    .setAdSize(AdSize.BANNER)
                    .setAdUnitId(getString(R.string.admod_banner_id))
                    .load();
        }
    }

    /**
     * Repeats the listener registration and view binding that init performs, without the receiver,
     * drawer toggle or location load.
     */
    private void initViews() {
        mainActivityListener = ((MainActivity) requireContext()).locationListener;
        if (mainActivityListener != null) {
            mainActivityListener.setListChangeListener(this);
            mainActivityListener.setItemListener(this);
        }
        titleText = findView(R.id.toolbar_title);
        nameText = findView(R.id.tv_your_name);
        nameText.setText(getString(R.string.hi) + " " + PreferenceHelper.getInstance().get("save_your_name"
                , String.class, getString(R.string.you)));
        temperatureSwitch = findView(R.id.switch_temperature);
        temperatureSwitch.setCheckedTogglePosition(NotificationSettings.isFahrenheit() ? 0 : 1);
        temperatureSwitch.setOnToggleSwitchChangeListener(this::onTemperatureToggled);
        manageLocationIcon = findView(R.id.iv_manage_location);
        temperatureIcon = findView(R.id.iv_temperature);
        notificationIcon = findView(R.id.iv_notification);
        prepareDayIcon = findView(R.id.iv_prepare_yourday);
        unitsIcon = findView(R.id.iv_units_settings);
        widgetIcon = findView(R.id.iv_weather_widget);
        timeToUpdateIcon = findView(R.id.iv_time_to_update);
        yourNameIcon = findView(R.id.iv_your_name);
        themeIcon = findView(R.id.iv_theme);
        moreAppIcon = findView(R.id.iv_more_app);
        shareIcon = findView(R.id.iv_share);
        functionIcon = findView(R.id.iv_function);
        manageLocationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_manager_local : R.drawable.ic_manager_local_dark);
        prepareDayIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourday : R.drawable.ic_yourday_dark);
        temperatureIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_temper : R.drawable.nt_ic_temper);
        notificationIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_notifi : R.drawable.nt_ic_notifi);
        unitsIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_unit : R.drawable.nt_ic_unit);
        widgetIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_widget : R.drawable.nt_ic_widget);
        timeToUpdateIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_time : R.drawable.nt_ic_time);
        yourNameIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_yourname : R.drawable.nt_ic_yourname);
        themeIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_themes : R.drawable.nt_ic_themes);
        moreAppIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_more_app : R.drawable.ic_more_app_dark);
        shareIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_share : R.drawable.nt_ic_share);
        functionIcon.setImageResource(ThemeHelper.isLightTheme() ? R.drawable.ic_funcition : R.drawable.ic_funcition_dark);
    }

    /**
     * Position 0 is saved as is_temperature_f = true. The broadcast uses the separate _from_main
     * action, which this fragment's filter does not include, so the switch is not reset by its own
     * change.
     */
    private void onTemperatureToggled(int pos, boolean isChecked) {
        boolean isF = pos == 0;
        PreferenceHelper.getInstance().put("is_temperature_f", isF);
        requireContext().sendBroadcast(new Intent("action_change_value_temperature_from_main"));
    }

    /**
     * Registers the receiver for the same seven actions as init.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_add_location");
        intentFilter.addAction("action_open_tab_weather");
        intentFilter.addAction("update_title_location_name");
        intentFilter.addAction("action_change_value_temperature");
        intentFilter.addAction("action_update_ui_main");
        intentFilter.addAction("action_reload_page");
        intentFilter.addAction("complete_first_loading_weather");
        requireContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Makes this fragment the click listener for every drawer row, as init does.
     */
    private void setClickListeners() {
        findView(R.id.view_manage_location).setOnClickListener(this);
        findView(R.id.view_notification).setOnClickListener(this);
        findView(R.id.view_prepare_your_day).setOnClickListener(this);
        findView(R.id.view_function).setOnClickListener(this);
        findView(R.id.view_temperature).setOnClickListener(this);
        findView(R.id.view_theme).setOnClickListener(this);
        findView(R.id.view_units_settings).setOnClickListener(this);
        findView(R.id.view_your_name).setOnClickListener(this);
        findView(R.id.view_share).setOnClickListener(this);
        findView(R.id.view_more_app).setOnClickListener(this);
        findView(R.id.time_to_update).setOnClickListener(this);
        findView(R.id.view_background).setOnClickListener(this);
        findView(R.id.view_weather_widget).setOnClickListener(this);
    }

    /**
     * Must run after locations has its final contents, because the adapter is built over that list
     * and the offscreen limit is taken from its size.
     */
    private void setupViewPager() {
        dotsIndicator = findView(R.id.worm_dots_indicator);
        viewPager = findView(R.id.viewPager);
        circleIndicator = findView(R.id.indicator);
        pagerAdapter = new LocationPagerAdapter(getChildFragmentManager(), locations);
        // DepthPageTransformer animates page swipes; false keeps the normal child drawing order.
        viewPager.setPageTransformer(false, new DepthPageTransformer());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dotsIndicator.setVisibility(View.VISIBLE);
            circleIndicator.setVisibility(View.GONE);
        } else {
            dotsIndicator.setVisibility(View.GONE);
            circleIndicator.setVisibility(View.VISIBLE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.log("onPageSelected " + position);
                // Saves the selected page as current_tab_weather and broadcasts "reload fragment"
                // with the position, so the page that comes into view can refresh itself.
                PreferenceHelper.getInstance().put("current_tab_weather", position);
                requireContext().sendBroadcast(
                        new Intent("reload fragment")
                                .putExtra("current_tab", position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);
        // An offscreen limit equal to the location count keeps every page alive. For example, with
        // 3 locations, up to 3 pages on each side stay created, so pages are not rebuilt on
        // swipes.
        viewPager.setOffscreenPageLimit(locations.size());
        // Starts on the first location and stores 0 as the current tab to match.
        viewPager.setCurrentItem(0);
        dotsIndicator.setViewPager(viewPager);
        PreferenceHelper.getInstance().put("current_tab_weather", 0);
        // The drawer background becomes white or black to match the theme; the lookup goes through
        // the activity and is skipped if the view is not there.
        View view = requireActivity().findViewById(R.id.drawer_layout);
        if (view != null) {
            view.setBackgroundColor(ThemeHelper.isLightTheme() ?
                    getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black));
        }
    }

    /**
     * Looks the drawer up through the activity and returns early if it is absent, then applies the
     * white or black background for the theme.
     */
    private void updateBackgroundColor() {
        View view = requireActivity().findViewById(R.id.drawer_layout);
        if (view == null) {
            return;
        }
        view.setBackgroundColor(ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white)
                : getResources().getColor(R.color.color_black));
    }

    /**
     * Runs the load again; the task clears and refills the list and then builds a new adapter
     * through setupViewPager.
     */
    private void reloadLocations() {
        new LocationLoadTask().execute();
    }

    /**
     * Adds the screen on top of main_container instead of replacing it, with slide animations, and
     * puts it on the back stack so Back removes it.
     */
    private void showFragment(BaseNavFragment fragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                .add(R.id.main_container, fragment)
                .addToBackStack(null)
                .commit();
    }


    /**
     * Dispatches drawer rows by view id. Most screens are added over main_container with the same
     * slide animations and back-stack entry, and the drawer is closed for each row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_theme:
                closeDrawer();
                // Dialog entries are Light then Dark; with no stored choice, index 1 is
                // preselected.
                int pos = PreferenceHelper.getInstance().get("theme", Integer.class, 1);
                ChoiceDialogHelper.show(getContext(), getString(R.string.themes), new String[]{
                        getContext().getString(R.string.light),
                        getString(R.string.dark)

                }, pos, (dialog, which) -> this.onThemeSelected(dialog, which));
                break;
            // Opens the background picker over the home screen with the slide animations and a
            // back-stack entry.
            case R.id.view_background:
                closeDrawer();
                FragmentManager fragmentManagerBackground = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionBackground = fragmentManagerBackground.beginTransaction();
                fragmentTransactionBackground.setCustomAnimations(
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left);
                Bundle backgroundArgs = new Bundle();
                BackgroundFragment backgroundFragment = new BackgroundFragment();
                backgroundFragment.setArguments(backgroundArgs);
                fragmentTransactionBackground.add(R.id.main_container, backgroundFragment);
                fragmentTransactionBackground.addToBackStack(null).commit();
                break;
            case R.id.view_weather_widget:
                closeDrawer();
                FragmentManager fragmentManagerWidget = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionWidget = fragmentManagerWidget.beginTransaction();
                fragmentTransactionWidget.setCustomAnimations(R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left);
                fragmentTransactionWidget.add(R.id.main_container,
                        WidgetTabFragment.newInstance());
                fragmentTransactionWidget.addToBackStack(null).commit();
                MainActivity.onSubScreenOpened();
                break;
            case R.id.time_to_update:
                closeDrawer();
                // The stored value is the list index, not minutes. Items run 30 min, 1 h, 2 h, 3
                // h, 4 h, so picking "2 hours" stores 2, and with nothing stored "1 hour" (index
                // 1) is preselected.
                int selectedIndex = PreferenceHelper.getInstance().get("time_to_update", Integer.class, 1);
                String[] items = new String[]{
                        "30 " + getString(R.string.minute)
                        , "1 " + getString(R.string.hour),
                        "2 " + getString(R.string.hours),
                        "3 " + getString(R.string.hours),
                        "4 " + getString(R.string.hours)
                };
                ChoiceDialogHelper.show(getContext(), getString(R.string.time_to_update), items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.getInstance().put("time_to_update", which);
                    }
                });
                break;
            case R.id.view_more_app:
                closeDrawer();
                // Shows the about dialog through this fragment's own FragmentManager, under the
                // tag "CrsDialogFragment".
                FragmentManager fm = getFragmentManager();
                AboutDialogFragment fragment = new AboutDialogFragment();
                fragment.show(fm, "CrsDialogFragment");
                break;
            case R.id.view_share:
                closeDrawer();
                // Shares plain text: the app's store link, built from its package name.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.view_your_name:
                closeDrawer();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), ThemeHelper.getDialogTheme());
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                // A null root is passed because the AlertDialog supplies the container once
                // setView is applied.
                View promptView = layoutInflater.inflate(R.layout.dialog_input_your_name, null);

                alertDialogBuilder.setView(promptView);
                AlertDialog alertDialog = alertDialogBuilder.create();
                final EditText edt_name = promptView.findViewById(R.id.edt_name_file);
                edt_name.setText(PreferenceHelper.getInstance().get("save_your_name", String.class,
                        getString(R.string.you)));
                // Places the cursor after the prefilled name so typing appends to it.
                edt_name.setSelection(edt_name.getText().toString().length());
                // OK saves only a non-blank name and keeps the dialog open otherwise; Cancel just
                // dismisses.
                promptView.findViewById(R.id.btn_ok).setOnClickListener(
                        view1 -> this.saveNameFromDialog(edt_name, alertDialog, view1));

                promptView.findViewById(R.id.btn_cancel).setOnClickListener(
                        view1 -> dismissDialog(alertDialog, view1));

                alertDialog.show();
                break;
            case R.id.view_notification:
                FragmentManager fragmentManagerNotification = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionNotification = fragmentManagerNotification.beginTransaction();
                fragmentTransactionNotification.setCustomAnimations(R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right,
                        R.anim.animation_right_to_left);
                fragmentTransactionNotification.add(R.id.main_container,
                        NotificationSettingsFragment.newInstance());
                fragmentTransactionNotification.addToBackStack(null).commit();
                MainActivity.onSubScreenOpened();
                closeDrawer();
                break;
            case R.id.view_prepare_your_day:
                FragmentManager fragmentManagerPrepareDay = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactionPrepareDay = fragmentManagerPrepareDay.beginTransaction();
                fragmentTransactionPrepareDay.setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left,
                        R.anim.animation_left_to_right, R.anim.animation_right_to_left);
                fragmentTransactionPrepareDay.add(R.id.main_container,
                        PrepareDayFragment.newInstance());
                fragmentTransactionPrepareDay.addToBackStack(null).commit();
                MainActivity.onSubScreenOpened();
                closeDrawer();
                break;
            case R.id.view_units_settings:
                MainActivity.onSubScreenOpened();
                // This screen is opened through the base class's showFragment instead of a
                // transaction built here.
                showFragment(UnitSettingFragment.newInstance(), 1);
                closeDrawer();
                break;
            case R.id.view_manage_location:
                // listener is set on the instance so a location picked there comes back through
                // applySelection and moves the pager.
                Bundle manageLocationArgs = new Bundle();
                ManageLocationFragment manageLocationFragment = new ManageLocationFragment();
                manageLocationFragment.setArguments(manageLocationArgs);
                manageLocationFragment.listener = this;
                showFragment(manageLocationFragment, 1);
                MainActivity.onSubScreenOpened();
                closeDrawer();
                break;
            case R.id.view_function:
                // Opened through this class's own showFragment overload, with no extra index
                // argument.
                Bundle bundle = new Bundle();
                FunctionFragment functionFragment = new FunctionFragment();
                functionFragment.setArguments(bundle);
                showFragment(functionFragment);
                closeDrawer();
                break;
        }
    }

    /**
     * Saves the chosen index (0 for Light, 1 for Dark in the dialog's order). It then restarts
     * through SplashActivity with NEW_TASK and CLEAR_TOP and finishes this activity, so every
     * screen is rebuilt under the new theme.
     */
    private void onThemeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceHelper.getInstance().put("theme", which);
        Intent intent = new Intent(requireContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();

    }

    /**
     * Same transaction as the widget row in onClick: the widget tab is added over main_container
     * with the slide animations and a back-stack entry.
     */
    private void showWidgetFragment() {
        FragmentManager fragmentManagerWidget = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransactionWidget = fragmentManagerWidget.beginTransaction();
        fragmentTransactionWidget.setCustomAnimations(R.anim.animation_left_to_right,
                R.anim.animation_right_to_left,
                R.anim.animation_left_to_right,
                R.anim.animation_right_to_left);
        fragmentTransactionWidget.add(R.id.main_container,
                WidgetTabFragment.newInstance());
        fragmentTransactionWidget.addToBackStack(null).commit();
    }

    /**
     * Same transaction as the background row in onClick: the background picker is added with an
     * empty arguments bundle.
     */
    private void showBackgroundFragment() {
        FragmentManager fragmentManagerBackground = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransactionBackground = fragmentManagerBackground.beginTransaction();
        fragmentTransactionBackground.setCustomAnimations(
                R.anim.animation_left_to_right,
                R.anim.animation_right_to_left,
                R.anim.animation_left_to_right,
                R.anim.animation_right_to_left);
        Bundle backgroundArgs = new Bundle();
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        backgroundFragment.setArguments(backgroundArgs);
        fragmentTransactionBackground.add(R.id.main_container, backgroundFragment);
        fragmentTransactionBackground.addToBackStack(null).commit();
    }

    /**
     * Same dialog as the time_to_update row: the chosen list index, not a number of minutes, is
     * what gets stored.
     */
    private void showTimeToUpdateDialog() {
        int selectedIndex = PreferenceHelper.getInstance().get("time_to_update", Integer.class, 1);
        String[] items = new String[]{
                "30 " + getString(R.string.minute)
                , "1 " + getString(R.string.hour),
                "2 " + getString(R.string.hours),
                "3 " + getString(R.string.hours),
                "4 " + getString(R.string.hours)
        };
        ChoiceDialogHelper.show(getContext(), getString(R.string.time_to_update), items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceHelper.getInstance().put("time_to_update", which);
            }
        });
    }

    /**
     * Builds the same plain-text share intent as the share row, using the app's package name.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    /**
     * Same name dialog as the your-name row, including closing the drawer first.
     */
    private void showNameDialog() {
        closeDrawer();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), ThemeHelper.getDialogTheme());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.dialog_input_your_name, null);

        alertDialogBuilder.setView(promptView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        final EditText edt_name = promptView.findViewById(R.id.edt_name_file);
        edt_name.setText(PreferenceHelper.getInstance().get("save_your_name", String.class,
                getString(R.string.you)));
        edt_name.setSelection(edt_name.getText().toString().length());
        promptView.findViewById(R.id.btn_ok).setOnClickListener(
                view -> this.saveNameFromDialog(edt_name, alertDialog, view));

        promptView.findViewById(R.id.btn_cancel).setOnClickListener(
                view -> dismissDialog(alertDialog, view));

        alertDialog.show();
    }


    /**
     * The input is trimmed before checking. For example, "  " becomes "", which shows a toast and
     * leaves the dialog open; " Ann " is saved as "Ann" and the greeting updates at once.
     */
    private void saveNameFromDialog(EditText edt_name, AlertDialog alertDialog, View view) {
        String name = edt_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(requireContext(),
                    getString(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
        } else {
            nameText.setText(getString(R.string.hi) + " " + name);
            PreferenceHelper.getInstance().put("save_your_name", name);
            alertDialog.dismiss();
        }
    }


    /**
     * Static because it needs nothing from the fragment; the unused View parameter only matches
     * the click lambda's shape.
     */
    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Unlike saveNameFromDialog, the name is checked and stored exactly as passed, with no
     * trimming.
     */
    private void saveName(String name, AlertDialog alertDialog) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(requireContext(),
                    getString(R.string.please_input_your_name), Toast.LENGTH_SHORT).show();
        } else {
            nameText.setText(getString(R.string.hi) + " " + name);
            PreferenceHelper.getInstance().put("save_your_name", name);
            alertDialog.dismiss();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch logs it so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            requireContext().unregisterReceiver(receiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Same steps as onThemeSelected without a dialog: store the theme index, restart through
     * SplashActivity and finish the activity.
     */
    private void applyTheme(int which) {
        PreferenceHelper.getInstance().put("theme", which);
        Intent intent = new Intent(requireContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * The callback may arrive off the main thread, so the update is posted to the UI thread. The
     * isAdded check comes first because requireActivity throws once the fragment is detached.
     */
    @Override
    public void onLocationName(String locationName, int position) {
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> {
                updateTitle(position, locationName);
            });
        }
    }

    /**
     * Applies the name only if it belongs to the page on screen, the same rule the receiver uses
     * for broadcast titles.
     */
    private void updateTitle(int position, String locationName) {
        Logger.log("current item: " + titleText);
        if (titleText != null && position == viewPager.getCurrentItem()) {
            titleText.setText(locationName);
        }
    }

    /**
     * currentItem is read before the list grows. After notifying the adapter, the offscreen limit
     * and both indicators are refreshed for the new count. For example, with 2 locations on page
     * 1, adding a third keeps page 1.
     */
    @Override
    public void onLocationAdded(LocationModel locationModel) {
        int currentItem = viewPager.getCurrentItem();
        locations.add(locationModel);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(locations.size());
        circleIndicator.setViewPager(viewPager);
        dotsIndicator.setViewPager(viewPager);
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        viewPager.setCurrentItem(currentItem >= locations.size() ? locations.size() - 1 : currentItem);
    }

    @Override
    public void onItemDeleted(int index) {
        // The adapter is detached before the list shrinks and attached again afterwards, so the
        // pager rebuilds its pages from the shortened list instead of keeping pages for an index
        // that no longer exists. Detaching resets the pager to page 0, so the page is read first.
        int currentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        locations.remove(index);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(locations.size());
        circleIndicator.setViewPager(viewPager);
        dotsIndicator.setViewPager(viewPager);
        Logger.log("xxx reload adapter after deleted " + viewPager.getCurrentItem());
        if (currentItem == 0) {
            return;
        }
        // Restores the page that was showing before the removal, clamped to the new last page. For
        // example, with three locations on page 2, removing index 2 leaves two pages and the pager
        // moves to page 1. A pager that showed page 0 stays there.
        viewPager.setCurrentItem(currentItem >= locations.size() ? locations.size() - 1 : currentItem);
    }

    /**
     * The index comes back from ManageLocationFragment as a pager position. Moving to a different
     * page fires onPageSelected, which stores the tab and broadcasts a reload.
     */
    @Override
    public void applySelection(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Required by LocationListener; alert lists are not used on this screen.
     */
    @Override
    public void onAlertsLoaded(List<AlertItem> list) {

    }

    /**
     * Required by LocationListener; daily forecasts are not used on this screen.
     */
    @Override
    public void onDailyLoaded(List<DailyWeather> list) {

    }

    /**
     * Inner, non-static task: it fills the fragment's own locations list and calls setupViewPager
     * on the fragment once done.
     */
    final class LocationLoadTask extends AsyncTask<Void, Void, Void> {
        private LocationLoadTask() {
        }

        @Override
        public final Void doInBackground(Void[] params) {
            // Clears and refills the list on the worker thread, so the list holds the database
            // contents by the time onPostExecute runs.
            locations.clear();
            locations.addAll(LocationDbHelper.getInstance(getContext()).getLocations());
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A screen closed while loading builds no pager.
            if (!isAdded()) {
                return;
            }
            // With no stored locations, store and show a default "home" location
            if (locations.size() == 0) {
                // Stores a row marked set_home = 1 with "home" as both keys, then closes the
                // database handle. The in-memory model mirrors those keys at index 0, so the pager
                // always has at least one page.
                SQLiteDatabase database = LocationDbHelper.getInstance(getContext()).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("set_home", 1);
                values.put("listener_key", "home");
                values.put("location_key", "home");
                database.insert("tl_location", null, values);
                database.close();
                LocationModel model = new LocationModel();
                model.tag = "home";
                model.key = "home";
                model.index = 0;
                locations.add(model);
            }
            // Runs only after the list is final, so the adapter, offscreen limit and indicators
            // all see the complete location set.
            setupViewPager();
        }
    }
}
