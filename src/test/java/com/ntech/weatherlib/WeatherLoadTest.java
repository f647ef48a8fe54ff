/*
 * Sends every weather request of the library for a place and checks what reaches the
 * WeatherCallback registered in CallbackRegistry under the place's tag. It also checks what
 * WeatherCache keeps afterwards and how LocationResolver fills in a bare position. Answers are
 * computed from the data file and the time of the request, so time-based fields are compared
 * against the clock rather than against fixed values.
 */
package com.ntech.weatherlib;

import android.content.Context;

import com.galbenex.weatherforecast.AppHost;
import com.ntech.weatherlib.api.CurrentWeatherApi;
import com.ntech.weatherlib.api.ExtraDataApi;
import com.ntech.weatherlib.api.ForecastApi;
import com.ntech.weatherlib.api.LocationResolver;
import com.ntech.weatherlib.cache.WeatherCache;
import com.ntech.weatherlib.callback.CallbackRegistry;
import com.ntech.weatherlib.callback.WeatherCallback;
import com.ntech.weatherlib.models.AlertItem;
import com.ntech.weatherlib.models.CurrentWeather;
import com.ntech.weatherlib.models.DailyWeather;
import com.ntech.weatherlib.models.DailyWeather2;
import com.ntech.weatherlib.models.HourlyWeather;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The weather requests against the stand-in server and its data file (stubs/weather-data.csv). */
@RunWith(RobolectricTestRunner.class)
public class WeatherLoadTest {
    @Rule
    public final AppHost host = new AppHost();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reaches the WeatherCallback of one tag. */
    private static class Recorder implements WeatherCallback {
        /**
         * A concurrent map and a latch let the test thread wait for, and then read, what the
         * callbacks record asynchronously.
         */
        final Map<String, Object> results = new ConcurrentHashMap<>();
        final CountDownLatch done;
        /**
         * Each record overwrites this, and a failure sets it to null, so after several callbacks
         * it holds the model of the last one.
         */
        LocationModel model;

        Recorder(int expected) {
            done = new CountDownLatch(expected);
        }

        private void record(String name, Object data, LocationModel model) {
            results.put(name, data);
            this.model = model;
            done.countDown();
        }

        public void onLoadFailed() { record("failed", true, null); }
        public void onCurrentLoaded(CurrentWeather w, LocationModel m) { record("current", w, m); }
        public void onDailyLoaded(List<DailyWeather2> l, LocationModel m) { record("daily", l, m); }
        public void onDailyWeatherLoaded(List<DailyWeather> l, LocationModel m) { record("details", l, m); }
        public void onHourlyLoaded(List<HourlyWeather> l, LocationModel m) { record("hourly", l, m); }
        public void onAlertsLoaded(List<AlertItem> l, LocationModel m) { record("alerts", l, m); }
    }

    @After
    public void tearDown() {
        // The registry is shared across tests, so the recorders are removed here; a leftover one
        // keyed by a reused tag would receive a later test's loads.
        CallbackRegistry.getInstance().callbacks.clear();
    }

    private static LocationModel model(String tag, String key) {
        LocationModel model = new LocationModel();
        model.tag = tag;
        model.key = key;
        return model;
    }

    private Recorder loadAll(LocationModel model) throws InterruptedException {
        // Five requests with one callback each let the latch reach zero once all five have
        // answered. A failure also counts down, and the results map then lacks the missing key.
        Recorder recorder = new Recorder(5);
        CallbackRegistry.getInstance().callbacks.put(model.tag, recorder);
        CurrentWeatherApi.request(context, model);
        ForecastApi.requestDaily(context, model);
        ExtraDataApi.requestAlerts(context, model);
        ForecastApi.requestHourly(context, model);
        ExtraDataApi.requestDailyDetails(context, model);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        return recorder;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void loadsReachTheCallbackOfTheTagWithTheDataFileValues() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        LocationModel paris = model("1002", "1002");
        Recorder recorder = loadAll(paris);
        // The callback hands back the very model object that was requested.
        assertSame(paris, recorder.model);

        CurrentWeather current = (CurrentWeather) recorder.results.get("current");
        assertEquals(70, current.humidity);
        assertEquals(1016.0, current.pressure, 0);
        assertEquals(250, current.windDirection);
        // A range rather than one value, because the current temperature varies with the hour and
        // the day of the request.
        assertTrue(current.temperature >= 12 - 2.5 - 5 && current.temperature <= 12 + 2.5 + 5);

        List<HourlyWeather> hourly = (List<HourlyWeather>) recorder.results.get("hourly");
        assertEquals(24, hourly.size());
        // Hourly entries start at the top of the current hour and follow one per hour; for now =
        // 7265 the first is 7265 − 7265 % 3600 = 7200.
        assertEquals(now - now % 3600, hourly.get(0).time);
        assertEquals(hourly.get(0).time + 23 * 3600, hourly.get(23).time);

        List<DailyWeather2> daily = (List<DailyWeather2>) recorder.results.get("daily");
        assertEquals(7, daily.size());
        assertEquals(10.0, daily.get(0).maxTemperature - daily.get(0).minTemperature, 0.01);
        // The first daily entry is the start of today in the place's zone, so the current time
        // lies between it and the next entry.
        assertTrue(daily.get(0).time <= now && now < daily.get(1).time);

        List<DailyWeather> details = (List<DailyWeather>) recorder.results.get("details");
        assertEquals(7, details.size());
        assertEquals(daily.get(6).weatherIcon, details.get(6).weatherIcon);
        // Sunset is at 18:00 local time on the entry's day; the one-hour tolerance allows for a
        // day on which the clocks change.
        assertEquals(details.get(0).time + 18 * 3600, details.get(0).sunset, 3600);

        List<AlertItem> alerts = (List<AlertItem>) recorder.results.get("alerts");
        assertEquals(24, alerts.size());
        // Alert entries are the hourly conditions with details added, so index 5 shares its
        // temperature with the hourly list.
        assertEquals(hourly.get(5).temperature, alerts.get(5).temperature, 0);
        assertEquals(15.0, alerts.get(5).windSpeed, 0);
    }

    @Test
    public void serverErrorReachesOnLoadFailed() throws Exception {
        Recorder recorder = new Recorder(1);
        CallbackRegistry.getInstance().callbacks.put("9999", recorder);
        // No place has the key 9999, so the request gets a 404 and only onLoadFailed is called.
        CurrentWeatherApi.request(context, model("9999", "9999"));
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(true, recorder.results.get("failed"));
    }

    @Test
    public void cacheReturnsTheLastHomeLoadOnly() throws Exception {
        assertNull(WeatherCache.loadCurrentData(context));
        assertNull(WeatherCache.loadForecasts(context));

        loadAll(model("home", "1001"));
        // The second load's tag is not "home", so the checks below pass only if that load leaves
        // the home values in the cache.
        loadAll(model("1003", "1003"));

        assertEquals(78, WeatherCache.loadCurrentData(context).humidity);
        assertEquals(24, WeatherCache.loadForecasts(context).size());
        assertEquals(7, WeatherCache.loadDailyForecasts(context).size());
        assertEquals("1001", WeatherCache.loadLocation(context).key);
    }

    @Test
    public void resolveFillsTheNearestPlaceAndKeepsTagAndCoordinates() throws Exception {
        // The model has a null key and only coordinates; the resolver must find the nearest place
        // while keeping the tag and position given here.
        LocationModel here = model("home", null);
        here.latitude = 48.7;
        here.longitude = 2.1;
        LocationModel[] resolved = new LocationModel[1];
        CountDownLatch done = new CountDownLatch(1);
        // Both callbacks count the latch down, so a failed resolve ends the wait at once and the
        // key assertion then fails on a null model.
        LocationResolver.resolve(context, here, new LocationResolver.Callback() {
            public void onResolved(LocationModel model) {
                resolved[0] = model;
                done.countDown();
            }

            public void onResolveFailed() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("1002", resolved[0].key);
        assertEquals("Europe/Paris", resolved[0].timeZone);
        assertEquals("home", resolved[0].tag);
        assertEquals(48.7, resolved[0].latitude, 0);
    }
}
