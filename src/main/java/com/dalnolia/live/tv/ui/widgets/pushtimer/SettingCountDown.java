package com.dalnolia.live.tv.ui.widgets.pushtimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * The countdown shown while the broadcast settings are applied: each tick writes the seconds left
 * into the text (4 s in 1 s steps shows 4, 3, 2, 1); at the end the text is hidden.
 */
public class SettingCountDown extends CountDownTimer {
    private final Context context;
    private final TextView textView;

    public SettingCountDown(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setVisibility(View.VISIBLE);
        // Rounded up, so 3999 ms left still reads 4.
        textView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setVisibility(View.GONE);
    }
}
