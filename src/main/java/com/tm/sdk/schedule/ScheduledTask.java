package com.tm.sdk.schedule;

import java.util.concurrent.Future;

/**
 * A task scheduled on a TaskQueue.
 */
public class ScheduledTask extends com.tm.sdk.task.ScheduledTask {

    ScheduledTask(RepeatingTask task, Future<?> future) {
        super(task, future);
    }
}
