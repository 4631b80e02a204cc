package com.tm.sdk.schedule;

/**
 * Work repeated at a fixed interval after an initial delay (milliseconds).
 */
public abstract class RepeatingTask {

    protected abstract void execute();

    protected abstract long getIntervalMs();

    protected abstract long getInitialDelay();

    final void runOnce() {
        execute();
    }

    final long intervalMs() {
        return getIntervalMs();
    }

    final long initialDelayMs() {
        return getInitialDelay();
    }
}
