/*
 * Lays items out exactly like a non-reversed LinearLayoutManager, except that an
 * IndexOutOfBoundsException from a layout pass is logged and swallowed; any other exception still
 * propagates.
 */
package com.galbenex.weatherforecast.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galbenex.weatherforecast.helper.Logger;

/**
 * LinearLayoutManager for the lists of a weather page. Their items are refilled by the weather
 * callbacks before the adapter is told, so a layout pass that runs in between sees fewer items
 * than it expects; that pass is skipped and the following notifyDataSetChanged lays out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("list changed during layout: " + e.getMessage());
        }
    }
}
