package com.tm.sdk.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs repeating tasks on one background thread.
 */
public class TaskQueue extends com.tm.sdk.task.TaskQueue {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScheduledTask schedule(final RepeatingTask task) {
        long interval = Math.max(1, task.intervalMs());
        return new ScheduledTask(task, executor.scheduleAtFixedRate(task::runOnce, Math.max(0, task.initialDelayMs()),
                interval, TimeUnit.MILLISECONDS));
    }
}
