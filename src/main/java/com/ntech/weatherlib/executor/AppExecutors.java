/*
 * Singleton created on first use, holding three daemon threads named weatherlib. At most three
 * requests run at once and the rest wait in the queue. Daemon threads never keep the process
 * alive.
 */
package com.ntech.weatherlib.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that run every network request of the library.
 */
public class AppExecutors {
    private static AppExecutors instance;

    public final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "weatherlib");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Synchronized so two threads calling at once cannot create two pools.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }
}
