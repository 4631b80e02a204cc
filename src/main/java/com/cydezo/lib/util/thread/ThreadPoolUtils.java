package com.cydezo.lib.util.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A scheduled pool. The first argument picks the threads' priority: 0 normal, otherwise
 * background (lowest); the second is the number of threads.
 */
public class ThreadPoolUtils extends ScheduledThreadPoolExecutor {

    public ThreadPoolUtils(int type, int corePoolSize) {
        super(corePoolSize, r -> {
            Thread t = new Thread(r, "pool-utils");
            t.setPriority(type == 0 ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
            return t;
        });
    }
}
