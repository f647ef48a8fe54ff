/*
 * Process-wide map from location tag to WeatherCallback, read by ApiClient.load on executor
 * threads. ConcurrentHashMap lets other threads register and remove callbacks while requests
 * finish.
 */
package com.ntech.weatherlib.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WeatherCallback of each location, keyed by the model's tag. A request delivers to the
 * callback registered under its model's tag when its answer arrives.
 */
public class CallbackRegistry {
    private static final CallbackRegistry instance = new CallbackRegistry();

    public final Map<String, WeatherCallback> callbacks = new ConcurrentHashMap<>();

    public static CallbackRegistry getInstance() {
        return instance;
    }
}
