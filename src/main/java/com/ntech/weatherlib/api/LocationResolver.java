/*
 * Turns coordinates into a server place on the shared executor. A GET to locations/geoposition
 * returns the nearest place, and its identifying fields are copied into the caller's model before
 * onResolved. Any IO or JSON error calls onResolveFailed instead. Both callbacks run on the
 * executor thread.
 */
package com.ntech.weatherlib.api;

import android.content.Context;
import android.util.Log;

import com.ntech.weatherlib.executor.AppExecutors;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class LocationResolver {
    public interface Callback {
        void onResolved(LocationModel model);

        void onResolveFailed();
    }

    /**
     * Finds the server's place nearest to the model's coordinates and copies its key, name, region
     * and time zone into the model, which keeps its own coordinates and tag.
     */
    public static void resolve(Context context, final LocationModel model, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().executor.execute(() -> {
            LocationModel place;
            try {
                place = ApiClient.fromJson(new JSONObject(ApiClient.get(appContext,
                        "locations/geoposition?lat=" + model.latitude + "&lon=" + model.longitude)), LocationModel.class);
            } catch (IOException | JSONException e) {
                Log.e("LocationResolver", "resolve failed", e);
                callback.onResolveFailed();
                return;
            }
            // The caller's model is changed in place, not replaced, so its tag, which keys
            // CallbackRegistry, stays the same.
            model.key = place.key;
            model.name = place.name;
            model.region = place.region;
            model.timeZone = place.timeZone;
            // Built as "name, region", for example "Leeds, England".
            model.displayName = place.name + ", " + place.region;
            callback.onResolved(model);
        });
    }
}
