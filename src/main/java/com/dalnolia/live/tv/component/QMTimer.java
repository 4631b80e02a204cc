/*
 * Timer that remembers whether it was last scheduled or cancelled, so owners can query its state
 * through isRun and isCancel.
 */
package com.dalnolia.live.tv.component;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 替代Timer的类，这个类可以知道当前Timer是否在运行
 */
public class QMTimer extends Timer {

    private final int STATE_RUN = 0x1;

    private final int STATE_CANCEL = 0x2;

    /**
     * Starts in neither state, so isRun and isCancel both return false until the first schedule
     * call.
     */
    private int mState = 0x0;

    public void schedule(TimerTask task, Date firstTime) {
        // Each schedule variant marks the timer as running before handing the task to Timer.
        mState = STATE_RUN;
        super.schedule(task, firstTime);
    }

    public void schedule(TimerTask task, long delay) {
        mState = STATE_RUN;
        super.schedule(task, delay);
    }

    public void schedule(TimerTask task, long delay, long period) {
        mState = STATE_RUN;
        super.schedule(task, delay, period);
    }

    public void schedule(TimerTask task, Date firstTime, long period) {
        mState = STATE_RUN;
        super.schedule(task, firstTime, period);
    }


    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        mState = STATE_RUN;
        super.scheduleAtFixedRate(task, delay, period);
    }

    public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {
        mState = STATE_RUN;
        super.scheduleAtFixedRate(task, firstTime, period);
    }

    public void cancel() {
        super.cancel();
        // Set after Timer.cancel returns. The state reflects the last call made, not whether a
        // task is still pending, so a finished one-shot task still reads as running.
        mState = STATE_CANCEL;
    }

    public boolean isRun() {
        return mState == STATE_RUN;
    }

    public boolean isCancel() {
        return mState == STATE_CANCEL;
    }

}
