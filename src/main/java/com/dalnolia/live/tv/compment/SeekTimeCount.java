/*
 * CountDownTimer that shows the time left as mm:ss in a TextView, which stays unclickable while
 * counting. At one second or less it switches the ImageView to the big seed image and shows a
 * ready label. onFinish makes the text view clickable again, and the time formatting matches the
 * red packet countdown.
 */
package com.dalnolia.live.tv.compment;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 种子领取倒计时
 */
public class SeekTimeCount extends CountDownTimer {
    private TextView tv;
    private ImageView iv;
    /**
     * Only tv is null-checked, so iv must be non-null by the time a tick reaches one second.
     */
    public SeekTimeCount(long millisInFuture, long countDownInterval, TextView tv, ImageView iv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.iv = iv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tv != null) {
            tv.setClickable(false);
            // Milliseconds become whole seconds; for example, 61500 ms gives 61, shown as "01:01".
            int second = (int)millisUntilFinished/1000;
            String remind_time = getDuration(second);
            if (second <= 1) {
                // The image is set on each qualifying tick, so it is already in place before the
                // ready text appears.
                iv.setImageResource(R.mipmap.new_big_seed);
                tv.setText("可领取");
            } else {
                tv.setText(remind_time);
            }
        }
    }

    public static String getDuration(int durationSeconds) {
        String duration = null;
        // Hours are discarded, so 3661 seconds shows as "01:01".
        durationSeconds = durationSeconds % 3600;
        int minutes = durationSeconds / 60;
        durationSeconds = durationSeconds % 60;

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(addZeroPrefix(minutes));
        sBuffer.append(":");
        sBuffer.append(addZeroPrefix(durationSeconds));
        duration = sBuffer.toString();
        return duration;
    }
    public static String addZeroPrefix(int number) {
        return number < 10 ? "0" + number : "" + number;
    }

    @Override
    public void onFinish() {
        // Re-enables clicks once counting ends; the text is left as the last tick set it.
        if (tv != null) {
            tv.setClickable(true);
        }
    }
}
