/*
 * A TextView that starts one countdown from a preset list and keeps it in a static field, so every
 * instance controls the same timer. Starting a new countdown stops the previous one without its
 * finish broadcast.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 按预设时长启动倒计时的TextView
 */

public class CountDownText extends AppCompatTextView {
    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Durations in seconds (15, 30, 60 and 90 minutes), indexed by the position passed to
     * setCountDownText; any other position throws ArrayIndexOutOfBoundsException.
     */
    int[] presetDurations = new int[]{ 900, 1800, 3600, 5400 };

    static BroadcastCountDownTimer sharedTimer;

    public void setCountDownText(int position){
        if (sharedTimer != null) {
            sharedTimer.stopTimer(true);
        }
        // Seconds times 1000 gives milliseconds; 5400 becomes 5,400,000, which still fits an int.
        // The 1000 ms interval makes onTick fire about once per second.
        sharedTimer = new BroadcastCountDownTimer(getContext(), presetDurations[position]* 1000, 1000);
        sharedTimer.start();
    }

    public void cancelCountDown() {
        if(sharedTimer != null) {
            sharedTimer.stopTimer(true);
            sharedTimer = null;
        }
    }
}
