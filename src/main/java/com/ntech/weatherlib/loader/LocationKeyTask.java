/*
 * A Runnable meant for an executor. It GETs locations/<key>, maps the object to a LocationModel,
 * sets its displayName and hands it to the manageCallback that is set when it finishes.
 */
package com.ntech.weatherlib.loader;

import android.content.Context;
import android.util.Log;

import com.ntech.weatherlib.api.ApiClient;
import com.ntech.weatherlib.manager.CallbackManager;
import com.ntech.weatherlib.models.LocationModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Loads the full location (coordinates, name, region, time zone) of a location key and hands it to
 * CallbackManager.manageCallback.
 */
public class LocationKeyTask implements Runnable {
    private final Context context;
    private final String locationKey;

    public LocationKeyTask(Context context, String locationKey) {
        // Keeping only the application context means a queued task holds no Activity.
        this.context = context.getApplicationContext();
        this.locationKey = locationKey;
    }

    @Override
    public void run() {
        LocationModel model;
        try {
            model = ApiClient.fromJson(new JSONObject(ApiClient.get(context, "locations/" + locationKey)), LocationModel.class);
        } catch (IOException | JSONException e) {
            Log.e("LocationKeyTask", "lookup " + locationKey + " failed", e);
            // A failure is only logged; no callback is told, so onLocationChanged simply never
            // comes.
            return;
        }
        model.displayName = model.name + ", " + model.region;
        // Read at completion, so the callback set at that moment gets the result, and null drops
        // it.
        LocationKeyLoader.Callback callback = CallbackManager.getInstance().manageCallback;
        if (callback != null) {
            callback.onLocationChanged(model);
        }
    }
}
