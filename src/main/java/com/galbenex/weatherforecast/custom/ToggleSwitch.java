/*
 * Builds one equal-width TextView per label in a horizontal LinearLayout. The segment at
 * checkedPosition is coloured with white text on blue, the rest with grey text on a transparent
 * background. The constructor reads two labels from XML and hands them to setLabels, which
 * rebuilds the row; taps go through onSegmentClicked, which moves the check and then reports it.
 */
package com.galbenex.weatherforecast.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of labelled segments of which one is checked. A layout gives two labels with
 * android:textOff (position 0) and android:textOn (position 1); setLabels replaces them.
 * Tapping a segment checks it and tells the listener; setCheckedTogglePosition does not.
 */
public class ToggleSwitch extends LinearLayout {
    private static final int CHECKED_COLOR = Color.parseColor("#1E88E5");
    private static final int UNCHECKED_COLOR = Color.parseColor("#9E9E9E");

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChanged(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;
    /**
     * -1 means no segment is checked, and it stays so until a position is set; setLabels keeps the
     * old position even when the new row is shorter.
     */
    private int checkedPosition = -1;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The attribute ids must be in ascending order: textOn is 0x01010124, textOff 0x01010125.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textOn, android.R.attr.textOff});
        ArrayList<String> labels = new ArrayList<>();
        // Labels are read only when textOff is present, textOff first so it becomes position 0;
        // without textOff the row starts empty.
        if (a.getString(1) != null) {
            labels.add(a.getString(1));
            labels.add(a.getString(0));
        }
        a.recycle();
        setLabels(labels);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(labels.get(i));
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding, padding / 2, padding, padding / 2);
            // position is a per-segment copy of i, so each click reports its own index.
            segment.setOnClickListener(view -> onSegmentClicked(position));
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // New segments start unstyled, so the colours are reapplied after every rebuild.
        updateSegments();
    }

    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        updateSegments();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void onSegmentClicked(int position) {
        // A tap on the segment already checked does nothing and does not call the listener.
        if (position == checkedPosition) {
            return;
        }
        setCheckedTogglePosition(position);
        if (listener != null) {
            // isChecked is always true, because only the newly checked segment is reported.
            listener.onToggleSwitchChanged(position, true);
        }
    }

    private void updateSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean checked = i == checkedPosition;
            segment.setBackgroundColor(checked ? CHECKED_COLOR : Color.TRANSPARENT);
            segment.setTextColor(checked ? Color.WHITE : UNCHECKED_COLOR);
        }
    }
}
