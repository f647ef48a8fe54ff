package com.galbenex.weatherforecast.fragment;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbenex.weatherforecast.activity.MainActivity;
import com.galbenex.weatherforecast.adapter.LocationPagerAdapter;
import com.galbenex.weatherforecast.helper.PreferenceHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.stub.StubWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and its weather pages, run from MainActivity against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private StubWeatherServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubWeatherServer(0, new File("stubs/weather-data.csv"));
        ApiClient.serverUrl = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        PreferenceHelper.getInstance().put("is_first_open_app", false);
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.serverUrl = null;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private View page() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        WeatherFragment fragment = pager == null ? null : ((LocationPagerAdapter) pager.getAdapter()).getCurrentFragment();
        return fragment == null ? null : fragment.getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homePageShowsTheStandInWeatherOfTheDevicePosition() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> page() != null && text(page(), R.id.tv_current_humidity).length() > 0);
        View page = page();
        assertEquals("70%", text(page, R.id.tv_current_humidity));
        waitFor(() -> count(page(), R.id.rv_weather_24h) == 24 && count(page(), R.id.rv_weather_7days) == 7);
        assertTrue(text(activity.findViewById(R.id.drawer_layout), R.id.toolbar_title).startsWith("Paris"));
    }
}
