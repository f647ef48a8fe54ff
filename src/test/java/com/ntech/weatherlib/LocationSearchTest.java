package com.ntech.weatherlib;

import android.content.Context;

import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.loader.LocationKeyTask;
import com.ntech.weatherlib.loader.LocationSearchRetryTask;
import com.ntech.weatherlib.loader.LocationSearchTask;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;
import com.ntech.weatherlib.stub.StubWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Location search and key lookup against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    private StubWeatherServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws Exception {
        server = new StubWeatherServer(0, new File("stubs/weather-data.csv"));
        ApiClient.serverUrl = server.getUrl();
        CallbackManager.getInstance().searchCallback = (list, tag, isLocal) -> {
            results.add(new Object[]{list, tag, isLocal});
            // What SearchLocationFragment.onSearchResult does with an empty first answer
            if (!isLocal && list.isEmpty()) {
                AppExecutors.getInstance().executor.submit(
                        new LocationSearchRetryTask(context, tag.replaceAll(" ", "%20"), tag));
            }
        };
        CallbackManager.getInstance().manageCallback = model -> results.add(new Object[]{model});
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.serverUrl = null;
        CallbackManager.getInstance().searchCallback = null;
        CallbackManager.getInstance().manageCallback = null;
    }

    @SuppressWarnings("unchecked")
    private List<String> next(String tag, boolean isLocal) throws InterruptedException {
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertEquals(tag, result[1]);
        assertEquals(isLocal, result[2]);
        List<String> names = new ArrayList<>();
        for (LocationModel model : (List<LocationModel>) result[0]) {
            names.add(model.key + " " + model.displayName);
        }
        return names;
    }

    private void search(String query) {
        AppExecutors.getInstance().executor.submit(new LocationSearchTask(context, query.replaceAll(" ", "%20"), query));
    }

    @Test
    public void searchByNameListsTheMatchingPlaces() throws Exception {
        search("port");
        List<String> names = next("port", false);
        assertEquals(2, names.size());
        assertTrue(names.contains("1003 Portland, Oregon"));
        assertTrue(names.contains("1004 Portland, Maine"));
    }

    @Test
    public void emptySearchGoesThroughTheRetryWhichEndsIt() throws Exception {
        search("france");
        assertTrue(next("france", false).isEmpty());
        assertEquals("[1002 Paris, France]", next("france", true).toString());

        search("no such place");
        assertTrue(next("no such place", false).isEmpty());
        assertTrue(next("no such place", true).isEmpty());
        assertEquals(null, results.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void keyLookupReturnsTheFullLocation() throws Exception {
        AppExecutors.getInstance().executor.submit(new LocationKeyTask(context, "1003"));
        LocationModel model = (LocationModel) results.poll(10, TimeUnit.SECONDS)[0];
        assertEquals("1003", model.key);
        assertEquals(45.5152, model.latitude, 1e-9);
        assertEquals(-122.6784, model.longitude, 1e-9);
        assertEquals("America/Los_Angeles", model.timeZone);
    }
}
