/*
 * Runnable that, when it runs after being posted, hides the given TimerScrollSeekBar through its
 * hideView.
 */
package com.cydezo.biz.widget.scrollbar;

public final class HideTimerTask implements Runnable {
    private final TimerScrollSeekBar timerSeekBar;
    HideTimerTask(TimerScrollSeekBar timerSeekBar) {
        this.timerSeekBar = timerSeekBar;
    }
    @Override
    public void run() {
        timerSeekBar.hideView();
    }
}
