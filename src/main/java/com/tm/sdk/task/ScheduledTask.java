package com.tm.sdk.task;

import com.tm.sdk.schedule.RepeatingTask;

import java.util.concurrent.Future;

/**
 * A scheduled repeating task; cancel stops further runs.
 */
public class ScheduledTask {
    private final RepeatingTask task;
    private final Future<?> future;

    protected ScheduledTask(RepeatingTask task, Future<?> future) {
        this.task = task;
        this.future = future;
    }

    public RepeatingTask getTask() {
        return task;
    }

    public void cancel() {
        future.cancel(false);
    }
}
