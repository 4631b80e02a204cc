package com.dalnolia.live.tv.component;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A daemon Timer for the players' periodic checks that knows whether a task is scheduled on it.
 * A cancelled timer cannot be used again; the players make a new one.
 */
public class MonitorTimer extends Timer {

    private volatile boolean running;

    public MonitorTimer() {
        super(true);
    }

    @Override
    public void schedule(TimerTask task, long delay, long period) {
        super.schedule(task, delay, period);
        running = true;
    }

    @Override
    public void cancel() {
        running = false;
        super.cancel();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isScheduled() {
        return running;
    }
}
