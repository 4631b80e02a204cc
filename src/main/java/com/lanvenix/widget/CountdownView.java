/*
 * Shows a countdown as a ring plus a seconds label, and on request switches to a wait message or
 * hides. start3 restarts a CountDownTimer that updates the label each second, along with a ring
 * animation of the same length; showWaitResult and dismiss stop the timer. The view starts hidden
 * and becomes visible only in start3, and it hides again through dismiss or the ring's dismiss
 * callback. Only one timer exists at a time, because every entry point cancels the previous one
 * first.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.lanvenix.AppResources;
import com.lanvenix.databinding.ClawViewCountdownBinding;

public class CountdownView extends FrameLayout implements CountdownController {
    private ClawViewCountdownBinding binding;
    /**
     * The normal ring gradient, restored at each start3 because a previous run may have left the
     * warning colors in place.
     */
    private int[] colors = {0xFFFFE062, 0xFFFFAB18};
    // 剩余10秒时切换的渐变色
    private int[] warningColors = {0xFFFB6A43, 0xFFEF313A};

    @Nullable
    private CountDownTimer timer;

    private BounceInterpolator bounceInterpolator = new BounceInterpolator();

    public CountdownView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = ClawViewCountdownBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ring.setGradientColors(colors);
        binding.ring.setDismissListener(state -> setVisibility(GONE));
        setVisibility(GONE);
    }

    @Override
    public void startDefault() {
        // 30,000 ms, which is shown as 30 seconds.
        start3(30 * 1000L);
    }

    @Override
    public void start3(long time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setVisibility(VISIBLE);
        binding.ring.setVisibility(VISIBLE);
        binding.ring.setGradientColors(colors);
        binding.timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // Integer division, so 30000 shows "30" and 1500 shows "1".
        binding.timerText.setText("" + time / 1000);

        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is truncated, so 9800 ms left shows 9. The colors switch
                // only on a tick that lands between 10000 and 10999 ms, and every tick at 5 or
                // below bounces the label.
                int timeText = (int) (millisUntilFinished / 1000);
                binding.timerText.setText("" + timeText);
                if (timeText == 10) {
                    binding.ring.setGradientColors(warningColors);
                } else if (timeText <= 5) {
                    playBounceAnimation(binding.timerText);
                }
                binding.timerText.setText("" + timeText);
            }

            @Override
            public void onFinish() {
            }
        };

        binding.ring.setAnimTime(time);
        binding.ring.start(1);
        timer.start();
    }

    @Override
    public void showWaitResult() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        binding.ring.reset();
        binding.ring.setVisibility(GONE);
        binding.timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        binding.timerText.setText(AppResources.StringRes.claw_wait_result);
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        binding.ring.reset();
        // The hide is posted and is skipped if start3 has created a new timer before it runs, so a
        // dismiss followed at once by a restart leaves the view visible.
        post(new Runnable() {
            @Override
            public void run() {
                if (timer == null) {
                    setVisibility(GONE);
                }
            }
        });
    }


    /**
     * Pops the label to 2.5 times its size and bounces it back to normal size over 900 ms.
     */
    private void playBounceAnimation(View molecule) {
        ViewCompat.setTranslationX(molecule, 0);
        ViewCompat.setTranslationY(molecule, 0);
        ViewCompat.setScaleX(molecule, 2.5f);
        ViewCompat.setScaleY(molecule, 2.5f);
        ViewCompat.animate(molecule)
                .setInterpolator(bounceInterpolator)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(900)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        clearAnimation();
                    }
                })
                .start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops ticks from updating the label after the view leaves the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
