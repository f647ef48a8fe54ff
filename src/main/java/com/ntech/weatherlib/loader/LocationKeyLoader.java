/*
 * Holds only the interface through which LocationKeyTask delivers a looked-up location.
 */
package com.ntech.weatherlib.loader;

import com.ntech.weatherlib.models.LocationModel;

/**
 * Holds the callback of LocationKeyTask.
 */
public final class LocationKeyLoader {
    public interface Callback {
        void onLocationChanged(LocationModel locationModel);
    }
}
