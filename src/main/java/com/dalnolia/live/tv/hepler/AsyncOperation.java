package com.dalnolia.live.tv.hepler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs off the main thread, one after another.
 */
public class AsyncOperation {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncOperation");
        thread.setDaemon(true);
        return thread;
    });

    public static void asyncOperation(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
