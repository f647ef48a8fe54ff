/*
 * Robolectric tests for two custom views, each set as the content of a plain Activity. The first
 * drives ObservableHorizontalScrollView through a move, a scroll and an up event, then checks that
 * its listener hears onScrollEnd once the looper advances. The second checks that CoolImage in
 * circle mode gives its width the same value as its fixed height.
 */
package com.galbenex.weatherforecast.custom;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's scroll view and the circle image, each shown in an activity. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void scrollEndIsReportedOnceTheFingerIsUpAndTheOffsetRests() {
        ObservableHorizontalScrollView scroll = new ObservableHorizontalScrollView(activity, null);
        View page = new View(activity);
        // A tall child gives the scroll view content to scroll over.
        page.setMinimumHeight(3000);
        scroll.addView(page);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(100, 300));
        // Lets the layout pass run so the view has its size before any events arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        boolean[] ended = {false};
        scroll.setOnScrollListener(new ObservableHorizontalScrollView.OnScrollListener() {
            public void onScrollStart() {
            }

            public void onScrollEnd() {
                ended[0] = true;
            }
        });
        // The move marks a touch in progress before the offset changes.
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        scroll.scrollTo(0, 500);
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the main looper 200 ms so any delayed end-of-scroll work the view posted can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ended[0]);
    }

    @Test
    public void circleTakesTheFixedSideWhenTheOtherFillsItsParent() {
        CoolImage image = new CoolImage(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/ic_cloud").build());
        image.setCircle(true);
        activity.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        // The MATCH_PARENT width is replaced by the 120-pixel height, so both sides read 120.
        assertEquals(120, image.getLayoutParams().width);
        assertEquals(120, image.getLayoutParams().height);
    }
}
