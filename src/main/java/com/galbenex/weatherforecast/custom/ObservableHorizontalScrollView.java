/*
 * Uses touch events and scroll offsets together to report when a user-driven scroll has stopped.
 * onTouchEvent marks a drag and tracks whether the finger is still down. onScrollChanged replaces
 * a pending delayed task on every offset change, and when that task runs it calls onScrollEnd only
 * if a drag happened and the finger is up. Scrolls started from code, with no move event, set no
 * drag flag and so report no end.
 */
package com.galbenex.weatherforecast.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Detects when scrolling stops. Each change in the vertical offset reschedules a check 200 ms
 * later.
 */
public class ObservableHorizontalScrollView extends ScrollView {

    /**
     * Set only by a move event and cleared each time the end task runs, whether or not it notified
     * the listener.
     */
    private boolean scrolling;
    /**
     * True from the first move event until the up event; while it is true, the end task does not
     * notify.
     */
    private boolean touching;
    private Runnable scrollEndTask;
    private OnScrollListener onScrollListener;
    public interface OnScrollListener {

        void onScrollStart();

        void onScrollEnd();
    }

    private ObservableHorizontalScrollView(Context context) {
        this(context, null, 0);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (MotionEvent.ACTION_MOVE == action) {
            touching = true;
            scrolling = true;
        } else if (MotionEvent.ACTION_UP == action) {
            touching = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only changes in the vertical offset t, the one this ScrollView moves, restart the timer.
        if (Math.abs(oldt - t) > 0) {
            // scroll changed
            if (scrollEndTask != null) {
                // Cancelling the pending task means only the last change in a burst fires: changes
                // at 0, 50 and 120 ms give a single check at 320 ms.
                removeCallbacks(scrollEndTask);
            }
            scrollEndTask = new Runnable() {
                @Override
                public void run() {
                    if (scrolling && !touching) {
                        // scroll end
                        if (onScrollListener != null) {
                            onScrollListener.onScrollEnd();
                        }
                    }
                    // Reset even when no end was reported, so a finger held still for 200 ms and
                    // then lifted with no further scroll reports no end.
                    scrolling = false;
                    scrollEndTask = null;
                }
            };
            // 200 ms without a vertical offset change counts as stopped.
            postDelayed(scrollEndTask, 200);
        }
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
