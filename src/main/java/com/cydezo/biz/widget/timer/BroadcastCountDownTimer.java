/*
 * Runs a countdown that, on each tick, broadcasts the remaining time as an mm:ss string and stores
 * the same string in SettingManager.pendingTag. When the countdown ends, onFinish stops the timer,
 * sends the finish broadcast and clears the pending tag and the sleep countdown flag. Callers that
 * end the countdown early go through stopTimer.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.strategy.setting.SettingManager;

/**
 * 倒计时Timer，每秒广播剩余时间
 */

public class BroadcastCountDownTimer extends ReceiverCountDownTimer {

    public BroadcastCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
        super(context, millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Intent intent = new Intent("BROAD_START_COUNTDOWN");
        // The cast binds before the division, so whole seconds come from truncating the
        // milliseconds: 899500 ms gives 899, which is formatted as "14:59".
        int remain = (int) millisUntilFinished / 1000;
        intent.putExtra("intent_start_count_time", "" + formatTime(remain));
        Log.i("count","" + formatTime(remain));

        SettingManager.pendingTag = formatTime(remain);
        BroadcastHelper.sendIntent(intent);
    }

    @Override
    public void onFinish() {
        stopTimer(false);
        SettingManager.pendingTag = null;
        SettingManager.sleepCountdownOn = false;
    }

    /**
     * Pads minutes and seconds to two digits, and minutes are not capped at 60. For 125, minute is
     * 2 and second is 5, so the last branch gives "02:05". For 900 the result is "15:00", and for
     * 5400 it is "90:00".
     */
    public String formatTime(int remain) {
        String remianStr;
        int minute = remain / 60;
        int second = remain % 3600 % 60;
        remianStr = minute + ":" + second;

        if (minute < 10) {
            remianStr = "0" + minute + ":" + second;
        }

        if (second < 10) {
            remianStr = minute + ":0" + second;
        }

        if (minute < 10 && second < 10) {
            remianStr = "0" + minute + ":0" + second;
        }

        return remianStr;
    }

    /**
     * The finish action is broadcast only when the argument is false. onFinish passes false, while
     * CountDownText passes true when it replaces or cancels a timer.
     */
    public void stopTimer(boolean needSendBroadcast) {
        cancel();
        pauseReceiver();

        if (!needSendBroadcast) {
            BroadcastHelper.sendAction("BROAD_FINISH_COUNTDOWN");
        }
    }
}
