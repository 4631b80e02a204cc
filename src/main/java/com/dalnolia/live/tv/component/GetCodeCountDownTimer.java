package com.dalnolia.live.tv.component;

import android.widget.TextView;

/**
 * The "get code again" countdown of the registration screen (TimeCount's behaviour).
 */
public class GetCodeCountDownTimer extends TimeCount {

    public GetCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval, tv);
    }
}
