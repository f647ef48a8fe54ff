/*
 * Runs the base search against locations/autocomplete with isLocal true, so its result, empty or
 * not, reaches searchCallback as final.
 */
package com.ntech.weatherlib.loader;

import android.content.Context;

/**
 * The wider second search: places whose name or region contains the query. Its answer is final
 * (isLocal), even when empty, so a search ends here.
 */
public class LocationSearchRetryTask extends LocationSearchLoader {
    public LocationSearchRetryTask(Context context, String encodedQuery, String query) {
        super(context, encodedQuery, query, "locations/autocomplete", true);
    }
}
