/*
 * Gives every grid cell the same inset on all four sides.
 */
package com.galbenex.weatherforecast.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 2.75, 4 dp becomes 11 px; neighbouring cells each add their inset, so the gap
        // between two cells is twice the gap at the grid's edge.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
