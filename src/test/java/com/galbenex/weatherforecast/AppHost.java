/*
 * JUnit rule that prepares the app's environment before each test and undoes the server wiring
 * after it. before() starts StubWeatherServer from the CSV, points ApiClient at it and discards
 * any LocationDbHelper singleton left from an earlier test. It then grants location permissions,
 * sets a last-known GPS fix, creates WeatherService and registers its binder so bindService calls
 * reach it. after() stops the server and clears ApiClient.serverUrl. Tests use the static waitFor
 * to pump the main looper until async work has landed.
 */
package com.galbenex.weatherforecast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galbenex.weatherforecast.database.LocationDbHelper;
import com.galbenex.weatherforecast.service.WeatherService;
import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.stub.StubWeatherServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host for the tests that run the app: the stand-in weather server on a free port or
 * on the given one, a fresh location database, a device in Paris with location granted, and
 * WeatherService bound as Android would bind it.
 */
public class AppHost extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    public StubWeatherServer server;
    public WeatherService service;
    /**
     * 0 from the no-argument constructor; passed unchanged to StubWeatherServer.
     */
    private final int port;

    public AppHost() {
        this(0);
    }

    /** Port 8080 is where the app's own settings point, the IP-position lookup's among them. */
    public AppHost(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws Exception {
        server = new StubWeatherServer(port, new File("stubs/weather-data.csv"));
        // Must be set before any app code builds a request, so every call made in the test reaches
        // this server.
        ApiClient.serverUrl = server.getUrl();
        // The helper keeps the database of the previous test's application.
        Field instance = LocationDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((LocationDbHelper) instance.get(null)).close();
            // Clearing the field makes the next getInstance build a helper against this test's
            // application.
            instance.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        service = Robolectric.buildService(WeatherService.class).create().get();
        // Without this registration Robolectric has no binder to hand back when the app binds
        // WeatherService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
    }

    @Override
    protected void after() {
        server.stop();
        ApiClient.serverUrl = null;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs 50 ms of main-looper time, then sleeps 20 ms of real time so
            // background threads can post their results; the deadline is checked only while the
            // condition is still false.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
