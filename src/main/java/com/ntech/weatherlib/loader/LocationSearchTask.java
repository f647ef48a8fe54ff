/*
 * Runs the base search against locations/search with isLocal false; an empty result lets the
 * receiver decide whether to run the retry task.
 */
package com.ntech.weatherlib.loader;

import android.content.Context;

/**
 * Places whose name starts with the query. An empty answer is not final: the caller may retry
 * with LocationSearchRetryTask.
 */
public class LocationSearchTask extends LocationSearchLoader {
    public LocationSearchTask(Context context, String encodedQuery, String query) {
        super(context, encodedQuery, query, "locations/search", false);
    }
}
