package com.util;

import android.os.Handler;

/**
 * Runs a task every interval on the given handler once started, until stopped or until it has run
 * maxCount times (-1: no limit). Starting a running timer does nothing.
 */
public class RetryTimer {

    private final long intervalMs;
    private final int maxCount;
    private final Runnable task;
    private final Handler handler;
    private boolean running;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (RetryTimer.this) {
                if (!running) {
                    return;
                }
                count++;
                if (maxCount >= 0 && count >= maxCount) {
                    running = false;
                } else {
                    handler.postDelayed(this, intervalMs);
                }
            }
            task.run();
        }
    };

    public RetryTimer(long intervalMs, int maxCount, Runnable task, Handler handler) {
        this.intervalMs = intervalMs;
        this.maxCount = maxCount;
        this.task = task;
        this.handler = handler;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        count = 0;
        handler.postDelayed(tick, intervalMs);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
