/*
 * Runs the location search and the key lookup, both through the search screen and by submitting
 * the loader tasks straight to the AppExecutors pool. Results are caught through the callbacks of
 * the CallbackManager singleton. The tasks answer asynchronously, so each callback puts its
 * arguments on a bounded queue that the test polls with a timeout.
 */
package com.ntech.weatherlib;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.weatherforecast.AppHost;
import com.galbenex.weatherforecast.fragment.SearchLocationFragment;
import com.ntech.weather.forecast.widget.R;
import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.loader.LocationKeyTask;
import com.ntech.weatherlib.loader.LocationSearchRetryTask;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location search and key lookup against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * A poll that times out returns null, and the indexing after it then fails the test with a
     * NullPointerException instead of hanging.
     */
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(10);

    @After
    public void tearDown() {
        // The callbacks live on a singleton, so this test's handlers are cleared here to keep them
        // from receiving the next test's results.
        CallbackManager.getInstance().searchCallback = null;
        CallbackManager.getInstance().manageCallback = null;
    }

    /** Types the query into the search screen, presses Enter and returns the rows it then lists. */
    private List<String> searchOnScreen(SearchLocationFragment activity, String query, int rows) throws Exception {
        EditText edit = activity.findViewById(R.id.edt_search);
        edit.setText(query);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = activity.findViewById(R.id.rv_location);
        // Each round sleeps 50 ms of real time, for the request to run off the main thread, and
        // advances the looper 300 ms, for whatever the screen posts with a delay. It gives up
        // after 100 rounds and stops early once the list holds the expected row count.
        for (int i = 0; i < 100 && list.getChildCount() != rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The rows are read even if the count was never reached, so a failing assert shows what
        // was actually listed.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_location_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchScreenListsWhatTheRetryFindsAfterAnEmptyFirstAnswer() throws Exception {
        SearchLocationFragment activity = Robolectric.buildActivity(SearchLocationFragment.class).setup().get();
        // No name starts with "France": the retry finds it as a region
        assertEquals("[Paris, France]", searchOnScreen(activity, "France", 1).toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void retryEndsTheSearchEvenWithNothingFound() throws Exception {
        CallbackManager.getInstance().searchCallback = (list, tag, isLocal) -> results.add(new Object[]{list, tag, isLocal});
        // The task gets the query in two forms, and the callback's tag must equal the second,
        // unencoded one.
        AppExecutors.getInstance().executor.submit(
                new LocationSearchRetryTask(RuntimeEnvironment.getApplication(), "no%20such%20place", "no such place"));
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(((List<LocationModel>) result[0]).isEmpty());
        assertEquals("no such place", result[1]);
        // An empty list still reaches the callback, so the search ends instead of leaving the
        // caller waiting.
        assertEquals(true, result[2]);
    }

    @Test
    public void keyLookupReturnsTheFullLocation() throws Exception {
        CallbackManager.getInstance().manageCallback = model -> results.add(new Object[]{model});
        AppExecutors.getInstance().executor.submit(new LocationKeyTask(RuntimeEnvironment.getApplication(), "1003"));
        LocationModel model = (LocationModel) results.poll(10, TimeUnit.SECONDS)[0];
        assertEquals("1003", model.key);
        // A delta of 1e-9 means the coordinates must come through parsing unchanged.
        assertEquals(45.5152, model.latitude, 1e-9);
        assertEquals(-122.6784, model.longitude, 1e-9);
        assertEquals("America/Los_Angeles", model.timeZone);
    }
}
