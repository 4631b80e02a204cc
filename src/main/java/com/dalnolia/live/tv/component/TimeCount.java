/*
 * Verification-code countdown: the button shows the remaining seconds while unclickable. An
 * optional second view holding the phone number is marked as sent and disabled until the count
 * ends.
 */
package com.dalnolia.live.tv.component;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private TextView tv;
    private TextView sendTv;
    private String phonenumber;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv, TextView sendTv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.sendTv = sendTv;
        // The text present at construction is kept as the phone number and restored by onFinish.
        this.phonenumber = sendTv.getText().toString();
    }

    //在这个方法中更新textView
    @Override
    public void onTick(long millisUntilFinished) {
        if (sendTv != null) {
            // True only while the plain number is shown, so the marking is applied once per
            // countdown.
            if (sendTv.getText().toString().equals(phonenumber)) {
                sendTv.setText(Html.fromHtml("<font color='#333333'>" + phonenumber + "</font><font color='#24CB7A'>(已发送)</font>"));
                sendTv.setEnabled(false);
            }
        }
        tv.setClickable(false);//设置不能点击
        // Whole seconds left, such as 59s.
        tv.setText(millisUntilFinished / 1000 + "s");//设置倒计时时间

    }

    @Override
    public void onFinish() {
        tv.setClickable(true);
        tv.setText("获取验证码");
        if (sendTv != null) {
            sendTv.setText(phonenumber);
            sendTv.setEnabled(true);
        }
    }

}
