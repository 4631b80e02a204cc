/*
 * A countdown that writes the whole seconds left into a TextView on each tick and plays a
 * shrink-and-fade-in animation. When it finishes, it clears the text, cancels itself and
 * unregisters its broadcast.
 */
package com.obrora;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

//开播倒计时，每秒显示剩余秒数并播放缩放渐显动画
public class PushSettingCountTimer extends ReceiveBroadTimer {

    private TextView countTx;

    public PushSettingCountTimer(Context context, TextView tx, long millisInFuture, long countDownInterval) {
        super(context, millisInFuture, countDownInterval);
        countTx = tx;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows "2".
        countTx.setText(millisUntilFinished / 1000 + "");
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(countTx, "scaleX", 1f, 0.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(countTx, "scaleY", 1f, 0.5f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(countTx, "alpha", 0.3f, 1f);
        AnimatorSet rightSet = new AnimatorSet();
        rightSet.playTogether(animatorX, animatorY, animator);
        // Each tick starts a new 800 ms set: scale from full to half size while alpha rises from
        // 0.3 to 1.
        rightSet.setDuration(800);
        rightSet.start();
    }

    @Override
    public void onFinish() {
        recycleTimer();
    }

    private void recycleTimer() {
        // Clearing the text leaves no final digit on screen after the last tick.
        countTx.setText("");
        cancel();
        unregisterBroadcast();
    }
}
