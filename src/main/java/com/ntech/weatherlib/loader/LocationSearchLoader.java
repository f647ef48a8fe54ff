/*
 * Base Runnable of the two search tasks; each subclass fixes the endpoint and the isLocal flag.
 * run GETs endpoint?q=encodedQuery, maps the array to LocationModels with displayName set, and
 * always reports to the searchCallback current at completion. The unencoded query goes along as
 * the tag, so a receiver can match each answer to the query it belongs to.
 */
package com.ntech.weatherlib.loader;

import android.content.Context;
import android.util.Log;

import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A search of places by text. The result, empty on an error, goes to
 * CallbackManager.searchCallback with the raw query and whether it is the final (local) answer.
 */
public abstract class LocationSearchLoader implements Runnable {
    public interface Callback {
        /**
         * tag is the raw query; isLocal true marks the final answer of a search.
         */
        void onSearchResult(List<LocationModel> list, String tag, boolean isLocal);
    }

    private final Context context;
    /**
     * Appended to the URL as is, so it must already be URL-encoded, with "new york" passed as
     * new+york or new%20york.
     */
    private final String encodedQuery;
    private final String query;
    private final String endpoint;
    private final boolean isLocal;

    LocationSearchLoader(Context context, String encodedQuery, String query, String endpoint, boolean isLocal) {
        this.context = context.getApplicationContext();
        this.encodedQuery = encodedQuery;
        this.query = query;
        this.endpoint = endpoint;
        this.isLocal = isLocal;
    }

    @Override
    public void run() {
        // Starts empty so that an error still reports an empty list rather than skipping the
        // callback.
        List<LocationModel> list = new ArrayList<>();
        try {
            // If any element fails to map, the exception discards the whole array and the empty
            // list stays.
            list = ApiClient.listFromJson(new JSONArray(ApiClient.get(context, endpoint + "?q=" + encodedQuery)),
                    LocationModel.class);
            for (LocationModel model : list) {
                model.displayName = model.name + ", " + model.region;
            }
        } catch (IOException | JSONException e) {
            Log.e("LocationSearchLoader", "search " + query + " failed", e);
        }
        Callback callback = CallbackManager.getInstance().searchCallback;
        if (callback != null) {
            callback.onSearchResult(list, query, isLocal);
        }
    }
}
