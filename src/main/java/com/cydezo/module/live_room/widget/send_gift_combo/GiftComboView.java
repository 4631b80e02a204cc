/*
 * Shows a combo button that pulses on each show(), then counts down from 30 in 100 ms steps on a
 * Handler, updating the number text and the wave level, and at the end collapses. show() clears
 * pending handler messages, resets the display to 30 and posts ComboResetTask after the 700 ms
 * pulse; startCountdown sends the first tick, and each tick reposts itself until comboCount
 * reaches 1. The final tick plays the collapse, which posts ComboStartTask; hideAndNotify hides
 * the view and calls the DismissListener.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module_live_room.R;

public class GiftComboView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static, so all GiftComboView instances share one countdown value; it is 30 when idle and
     * each tick lowers it by one.
     */
    public static int comboCount = 30;

    private RingView ringView;

    private BallViewContainer ballContainer;

    private RelativeLayout container;

    private WaveView waveView;

    private TextView numberText;

    /**
     * True when show() found the view GONE; only then do the ball burst and the ring animation
     * play, while show() on a visible view only pulses the container.
     */
    private boolean isNewShow = true;
    public final static int ANIMATION_DURATION = 700;
    /**
     * Holds whichever set started last, from show() or the collapse; it stays null until one of
     * them has run, and hide() and stop() return early while it is null.
     */
    private AnimatorSet animatorSet;

    private volatile boolean active;

    private DismissListener dismissListener;

    @Nullable
    private OnClickListener clickListener;

    // 连击倒计时，每100ms减一，结束后播放收起动画
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 12483, new Class[]{Message.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Trace: the first tick with comboCount 30 shows 29 and a wave level of 29 * 100 / 30
            // = 96 by integer division; after 29 steps it reaches 1, and the next tick, about 2.9
            // s after the first, resets comboCount to 30 and collapses. Other message codes return
            // false, unhandled.
            switch (msg.what) {
                case 2018:
                    if (comboCount > 1) {
                        active = true;
                        comboCount--;
                        handler.sendEmptyMessageDelayed(2018, 100);
                        numberText.setText(comboCount + "");
                        waveView.setPresent(comboCount * 100 / 30);
                    } else {
                        active = false;
                        comboCount = 30;
                        playCollapseAnimation();
                    }
                    return true;
                default:
                    return false;
            }
        }
    });

    public GiftComboView(Context context) {
        super(context);
        initViews();
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_send_gift_combo_view, null);
        ringView = (RingView) layout.findViewById(R.id.ring_view);
        ballContainer = (BallViewContainer) layout.findViewById(R.id.ball_view);
        container = (RelativeLayout) layout.findViewById(R.id.rl_container);
        waveView = (WaveView) layout.findViewById(R.id.wave_view);
        numberText = (TextView) layout.findViewById(R.id.tv_number);
        container.setOnClickListener(this);
        addView(layout);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility tells a fresh appearance from a repeat tap while shown; INVISIBLE counts as
        // already shown.
        if (this.getVisibility() == View.GONE) {
            isNewShow = true;
        } else {
            isNewShow = false;
        }
        active = true;
        this.setVisibility(VISIBLE);

        ObjectAnimator animationOutX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 1.6f, 1f, 0.6f, 1f, 1.2f, 1f).setDuration(ANIMATION_DURATION);
        ObjectAnimator animationOutY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 1.6f, 1f, 0.6f, 1f, 1.2f, 1f).setDuration(ANIMATION_DURATION);

        animatorSet = new AnimatorSet();
        if (isNewShow) {
            ballContainer.setVisibility(VISIBLE);
            // 700 / 7 is exactly 100 ms; both tasks are posted on ballContainer, so clearing
            // handler in hide() or stop() does not cancel them.
            ballContainer.postDelayed(new ComboHideTask(this), ANIMATION_DURATION / 7);
            ballContainer.postDelayed(new ComboShowTask(this), 900);
        }

        if (isNewShow) {
            ringView.setVisibility(VISIBLE);
            // Seven keyframes over 700 ms are about 117 ms apart, so the ring keeps full alpha
            // until about 467 ms, is at 0.5 near 583 ms and fully transparent at 700 ms, while it
            // grows to 1.8 times its size.
            ObjectAnimator animationX = ObjectAnimator.ofFloat(ringView, "scaleX", 1f, 1.8f, 1f, 0.6f, 1f, 1.4f, 1.8f).setDuration(ANIMATION_DURATION);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(ringView, "scaleY", 1f, 1.8f, 1f, 0.6f, 1f, 1.4f, 1.8f).setDuration(ANIMATION_DURATION);
            ObjectAnimator animationAlpha = ObjectAnimator.ofFloat(ringView, "alpha", 1f, 1f, 1f, 1f, 1f, 0.5f, 0f).setDuration(ANIMATION_DURATION);
            animatorSet.playTogether(animationOutX, animationOutY, animationX, animationY, animationAlpha);
        } else {
            animatorSet.playTogether(animationOutX, animationOutY);
        }
        animatorSet.start();
        // Clearing first drops a running countdown and any ComboResetTask from an earlier show(),
        // so repeated calls restart from 30; it must come before the postDelayed below, or the new
        // task would be removed too.
        handler.removeCallbacksAndMessages(null);
        numberText.setText("30");
        waveView.setPresent(100);
        handler.postDelayed(new ComboResetTask(this), ANIMATION_DURATION);
    }

    final void startBalls() {
        ballContainer.playBallAnimation();
    }

    final void hideBalls() {
        ballContainer.setVisibility(GONE);
    }

    final void startCountdown() {
        // The message is only queued here and handled later on the handler's looper, so when this
        // runs on that looper's thread the reset below lands before the first tick reads
        // comboCount.
        handler.sendEmptyMessage(2018);
        comboCount = 30;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animatorSet == null) {
            return;
        }
        // Cancels only the current set; a ComboStartTask from the collapse is posted on the view,
        // not on handler, and stays pending.
        animatorSet.cancel();
        active = false;
        handler.removeCallbacksAndMessages(null);
        this.setVisibility(GONE);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animatorSet == null) {
            return;
        }
        animatorSet.cancel();
        active = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void playCollapseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ringView.setVisibility(GONE);
        ObjectAnimator animationX = ObjectAnimator.ofFloat(container, "scaleX", 1f, 1.4f, 0f)
                .setDuration(300);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(container, "scaleY", 1f, 1.4f, 0f)
                .setDuration(300);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY);
        animatorSet.start();
        // Posted on the view itself, timed to the end of the 300 ms shrink to scale 0.
        postDelayed(new ComboStartTask(this), 300);
    }

    final void hideAndNotify() {
        this.setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setOnDissMissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 12478, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // initViews registers this listener only on container, and the id check keeps other views
        // out.
        if (v.getId() == R.id.rl_container && clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Overridden to store the listener instead of registering it, so a tap on the
        // GiftComboView itself does nothing and only container taps, routed through onClick, reach
        // it.
        clickListener = l;
    }
}
