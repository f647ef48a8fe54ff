/*
 * Binds WeatherService in onCreate and unbinds it in onDestroy. When the connection arrives, it
 * keeps the service as locationListener and puts the first screen into main_container if the
 * container is empty. The static hooks and showWidgetPicker are the calls the screens make back
 * into the activity.
 */
package com.galbenex.weatherforecast.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.galbenex.weatherforecast.fragment.HomeFragment2;
import com.galbenex.weatherforecast.fragment.UnitSettingFragment;
import com.galbenex.weatherforecast.fragment.WidgetFragment;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.listener.LocationListener;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;

/**
 * Hosts every screen in main_container. The screens reach WeatherService through
 * locationListener, so the first screen is shown once the service is bound.
 */
public class MainActivity extends BaseActivity {

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so screens must
     * check it before use.
     */
    public LocationListener locationListener;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only while WeatherService returns its LocalBinder from onBind in this
            // same process.
            locationListener = ((WeatherService.LocalBinder) service).getService();
            // After the activity is recreated, the fragment manager has already restored a screen,
            // and that screen is kept rather than replaced. The check also stops a reconnect from
            // resetting the screen the user is on.
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
                // A first open starts with the unit settings, whose Next button leads home.
                Fragment fragment = PreferenceHelper.getInstance().get("is_first_open_app", Boolean.class, true)
                        ? UnitSettingFragment.newInstance() : HomeFragment2.newInstance();
                // The connection callback can arrive after the activity has saved its state, and a
                // plain commit would throw then. The cost is that this transaction may be lost if
                // the state is restored later.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, fragment)
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationListener = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts WeatherService if it is not running, and keeps it alive while
        // this binding lasts.
        bindService(new Intent(this, WeatherService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the bindService call in onCreate. It runs before super.onDestroy, while
        // the connection is still registered.
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * Called after a detail screen is added. Between screens the app would show an interstitial
     * ad; ads are not part of this build.
     */
    public static void onDetailOpened() {
    }

    /**
     * Called after a drawer screen is added; as onDetailOpened.
     */
    public static void onSubScreenOpened() {
    }

    /**
     * Passes code straight back to the listener. WidgetListAdapter supplies the item's name
     * resource as the code.
     */
    public void showWidgetPicker(int position, int code, WidgetFragment.OnChangeListener listener) {
        listener.onChange(code);
    }
}
