/*
 * Timer that records whether it was last scheduled or cancelled, so callers can ask isRun or
 * isCancel instead of tracking this themselves. Every schedule and scheduleAtFixedRate overload
 * sets the run state before delegating, and cancel sets the cancel state after delegating. Nothing
 * resets the state when a one-shot task finishes, so isRun stays true afterwards.
 */
package com.dalnolia.live.tv.compment;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QMTimer extends Timer {
    private final int STATE_RUN = 1;
    private final int STATE_CANCEL = 2;
    /**
     * 0 means never scheduled and never cancelled, so both isRun and isCancel return false.
     */
    private int mState = 0;
    @Override
    public void schedule(TimerTask task, Date time) {
        // The state is set before super is called, so it reads RUN even if the call throws, for
        // example after the timer was cancelled.
        mState = STATE_RUN;
        super.schedule(task, time);
    }

    @Override
    public void schedule(TimerTask task, long delay) {
        mState = STATE_RUN;
        super.schedule(task, delay);
    }

    @Override
    public void schedule(TimerTask task, long delay, long period) {
        mState = STATE_RUN;
        super.schedule(task, delay, period);
    }

    @Override
    public void schedule(TimerTask task, Date firstTime, long period) {
        mState = STATE_RUN;
        super.schedule(task, firstTime, period);
    }

    @Override
    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        mState = STATE_RUN;
        super.scheduleAtFixedRate(task, delay, period);
    }

    @Override
    public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {
        mState = STATE_RUN;
        super.scheduleAtFixedRate(task, firstTime, period);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Once set, only another schedule call changes the state back to RUN.
        mState = STATE_CANCEL;
    }

    public boolean isRun(){
        return mState == STATE_RUN;
    }
    public boolean isCancel(){
        return mState == STATE_CANCEL;
    }
}
