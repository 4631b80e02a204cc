/*
 * Hosts a single text label and runs a four-second countdown on it through a PushSettingCountTimer
 * that ticks once per second.
 */
package com.obrora;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 设置时倒计时4s
 */
public class PushSettingCountView extends ReceiveBroadFrameLayout {

    private TextView countText;
    CountDownTimer countDownTimer;

    public PushSettingCountView(Context context) {
        super(context);
        initReceiver();
    }

    public PushSettingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReceiver();
    }

    public PushSettingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initReceiver();
    }


    public void initReceiver() {

        View guideBackView = View.inflate(getContext(), R.layout.layout_setting_count_time, null);
        countText = (TextView) guideBackView.findViewById(R.id.tx_setting);
        addView(guideBackView);
    }


    /**
     * Any running timer is cancelled first so only one timer updates countText; calling this again
     * restarts from 4000 ms. With a 1000 ms interval, the CountDownTimer calls onTick about once
     * per second before onFinish.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new PushSettingCountTimer(getContext(), countText, 4000L, 1000L);
        countDownTimer.start();
    }
}
