package com.dalnolia.live.tv.compment;

import android.widget.TextView;

/**
 * The oldest screens' name for com.dalnolia.live.tv.component.TimeCount.
 */
public class TimeCount extends com.dalnolia.live.tv.component.TimeCount {

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval, tv);
    }
}
