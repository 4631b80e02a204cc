/*
 * Drives the countdown on a resend-code control. Each tick makes timerView unclickable and shows
 * the remaining whole seconds. The optional extra view is disabled on a tick only while its text
 * still matches the text captured at construction. When the countdown finishes, timerView becomes
 * clickable again with its default label, and the extra view gets its original text back and is
 * re-enabled.
 */
package com.cydezo.module.login.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCodeCountDownTimer extends CountDownTimer {
    private TextView timerView;
    private TextView extraView;
    private String originalText;

    public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.timerView = view;
    }

    public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view, TextView ev) {
        super(millisInFuture, countDownInterval);
        this.timerView = view;
        this.extraView = ev;
        // The starting text is stored both for the comparison on each tick and for the restore in
        // onFinish.
        this.originalText = ev.getText().toString();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (extraView != null && extraView.getText().toString().equals(originalText)) {
            extraView.setEnabled(false);
        }
        timerView.setClickable(false);
        // Integer division truncates the time, so 59500 ms remaining is shown as 59.
        timerView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        timerView.setClickable(true);
        timerView.setText("获取验证码");
        if (extraView != null) {
            extraView.setText(originalText);
            extraView.setEnabled(true);
        }
    }
}
