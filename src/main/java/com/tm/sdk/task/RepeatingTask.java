package com.tm.sdk.task;

/**
 * Repeating work in the older form: runTask every getInterval() milliseconds.
 */
public abstract class RepeatingTask extends com.tm.sdk.schedule.RepeatingTask {

    protected abstract void runTask();

    protected abstract long getInterval();

    @Override
    protected void execute() {
        runTask();
    }

    @Override
    protected long getIntervalMs() {
        return getInterval();
    }
}
