/*
 * Limits how many passes happen in a time window. A window opens at the first release on a full
 * gate and allows count releases. Once delayMs has passed since that first release, the next
 * release refills the gate. Gates are made only through Builder, which defaults to one pass and
 * zero delay.
 */
package com.cydezo.module.stream.utils.throttle;

import java.util.concurrent.atomic.AtomicInteger;

public class ThrottleGate {

    private static final int INITIAL_COUNT = 1;

    private int count = INITIAL_COUNT;
    private AtomicInteger remaining = new AtomicInteger(INITIAL_COUNT);
    private Long lastReleaseTime;
    private long delayMs;

    private ThrottleGate() {

    }

    public static class Builder {
        private ThrottleGate gate;

        public Builder() {
            gate = new ThrottleGate();
        }

        public Builder setCount(int count) {
            this.gate.count = count;
            // Both fields must change together, since release compares remaining to count to
            // detect the first pass of a window.
            this.gate.remaining.set(count);
            return this;
        }

        public Builder setDelay(long delayMs) {
            this.gate.delayMs = delayMs;
            return this;
        }

        public ThrottleGate build() {
            return this.gate;
        }
    }

    /**
     * check whether gate is ready to entry
     *
     * @return true if gate is ready to pass
     */
    public boolean isReady() {
        // True while passes remain or the window has expired. With count 3 and delay 1000, three
        // releases at t=0 make it false until t=1000.
        return isDelayElapsed() || !isExhausted();
    }

    /**
     * consume one pass; resets the gate first once the delay has elapsed
     */
    public void release() {
        if (isDelayElapsed()) {
            reset();
        }
        // Only the first release of a window stamps the window start; that release is found by
        // remaining still equal to count.
        if (remaining.get() == count) {
            lastReleaseTime = System.currentTimeMillis();
        }
        // release does not check isReady, so remaining can fall below zero; isExhausted uses <= 0
        // and stays true in that case.
        remaining.decrementAndGet();
    }

    /**
     * reset the gate
     */
    public void reset() {
        remaining.set(count);
        // null means no window is open, so isDelayElapsed stays false until the next release.
        lastReleaseTime = null;
    }

    public boolean isDelayElapsed() {
        return lastReleaseTime != null && (System.currentTimeMillis() - lastReleaseTime >= delayMs);
    }

    public boolean isExhausted() {
        return remaining.get() <= 0;
    }


}
