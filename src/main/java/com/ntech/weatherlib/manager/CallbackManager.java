/*
 * Singleton created when the class loads, holding the two receivers. The fields are volatile, so a
 * callback set on one thread is seen by the executor threads that read it; while a field is null,
 * its results are dropped.
 */
package com.ntech.weatherlib.manager;

import com.ntech.weatherlib.loader.LocationKeyLoader;
import com.ntech.weatherlib.loader.LocationSearchLoader;

/**
 * Where the location search and key lookup tasks deliver their results.
 */
public class CallbackManager {
    private static final CallbackManager instance = new CallbackManager();

    public volatile LocationSearchLoader.Callback searchCallback;
    public volatile LocationKeyLoader.Callback manageCallback;

    public static CallbackManager getInstance() {
        return instance;
    }
}
