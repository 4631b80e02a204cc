package com.cydezo.lib.util.retry;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs retries in steps: each step runs its task after its delay, up to its number of times, then
 * the next step takes over. A step marked to loop goes on for as long as retries are asked for.
 * {@link #schedule()} arms the next attempt (one at a time, on the main thread); {@link #cancel()}
 * drops the pending attempt and starts over from the first step.
 */
public class RetryScheduler {

    private static final class Step {
        final long delayMs;
        final int times;
        final Runnable task;
        final boolean loop;

        Step(long delayMs, int times, Runnable task, boolean loop) {
            this.delayMs = delayMs;
            this.times = times;
            this.task = task;
            this.loop = loop;
        }
    }

    public static class Builder {
        private final List<Step> steps = new ArrayList<>();

        public static Builder create() {
            return new Builder();
        }

        public Builder addStep(long delayMs, int times, Runnable task, boolean loop) {
            steps.add(new Step(delayMs, times, task, loop));
            return this;
        }
    }

    private final List<Step> steps;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int stepIndex;
    private int runsInStep;
    private Runnable pending;

    public RetryScheduler(Builder builder) {
        this.steps = new ArrayList<>(builder.steps);
    }

    public synchronized void schedule() {
        if (pending != null) {
            return;
        }
        while (stepIndex < steps.size()) {
            Step step = steps.get(stepIndex);
            if (runsInStep < step.times || step.loop) {
                runsInStep++;
                pending = () -> {
                    synchronized (RetryScheduler.this) {
                        pending = null;
                    }
                    step.task.run();
                };
                handler.postDelayed(pending, step.delayMs);
                return;
            }
            stepIndex++;
            runsInStep = 0;
        }
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        stepIndex = 0;
        runsInStep = 0;
    }
}
