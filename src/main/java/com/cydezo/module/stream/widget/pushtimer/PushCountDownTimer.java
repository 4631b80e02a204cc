/*
 * Runs a countdown in a given TextView. Each tick writes the whole seconds left and plays a short
 * shrink-and-fade-in animation. On finish it blanks the text, cancels itself and calls the
 * inherited pauseReceiver.
 */
package com.cydezo.module.stream.widget.pushtimer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.timer.ReceiverCountDownTimer;

public class PushCountDownTimer extends ReceiverCountDownTimer {
    private TextView countText;
    public static ChangeQuickRedirect patchRedirect;

    public PushCountDownTimer(Context context, TextView countText, long millisInFuture, long countDownInterval) {
        super(context, millisInFuture, countDownInterval);
        this.countText = countText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When the patch proxy reports the call as handled, the body below is skipped; the same
        // guard opens each method here.
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, 15408, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division truncates, so 2999 ms left shows "2".
        countText.setText(millisUntilFinished / 1000 + "");
        // Scale shrinks from 1.0 to 0.5 while alpha rises from 0.3 to 1.0, all over 800 ms. That
        // is shorter than the 1000 ms interval PushSettingCountView passes. A new AnimatorSet is
        // built on every tick.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(countText, "scaleX", 1.0f, 0.5f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(countText, "scaleY", 1.0f, 0.5f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(countText, "alpha", 0.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX2, scaleY2, alpha);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishCountdown();
    }

    private void finishCountdown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the digit first, then stops this timer and calls pauseReceiver from
        // ReceiverCountDownTimer.
        countText.setText("");
        cancel();
        pauseReceiver();
    }
}
