package com.tm.sdk.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on its own worker threads, one request at a time per thread.
 */
public class AsyncHttpExecutor {
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private final ExecutorService executor;
    private final int timeoutMs;

    /**
     * threads: worker count (at least one); timeoutMs: connect and read timeout (0 for the
     * default 15 s).
     */
    public AsyncHttpExecutor(int threads, int timeoutMs) {
        this.executor = Executors.newFixedThreadPool(Math.max(1, threads));
        this.timeoutMs = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS;
    }

    public void execute(final BaseJob job) {
        executor.execute(() -> job.perform(timeoutMs));
    }
}
