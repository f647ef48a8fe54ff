/*
 * LinearLayoutManager that turns off predictive item animations, so RecyclerView animates item
 * changes without predicting where items outside the screen come from or go to.
 */
package com.galbenex.weatherforecast.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinnearLayoutManager extends LinearLayoutManager {
    public LinnearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinnearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Private, so orientation and reverse layout can be set only through the XML attribute
     * constructor.
     */
    private LinnearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


}
