package com.cydezo.lib.util.thread;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A scheduled pool whose 4-argument schedule repeats the task at a fixed rate. */
public class ScheduledThreadPoolManager extends ScheduledThreadPoolExecutor {

    public ScheduledThreadPoolManager(int corePoolSize) {
        super(corePoolSize, new NamedThreadFactoryBuilder().setNameFormat("scheduled-pool-%d").build());
    }

    public ScheduledFuture<?> schedule(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return scheduleAtFixedRate(task, initialDelay, period, unit);
    }
}
