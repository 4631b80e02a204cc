/*
 * Draws one filled white bar, 5 px wide and centred horizontally, whose height pulses on an
 * endlessly repeating animation. onSizeChanged fixes the bar's left and right edges and its
 * maximum height. startWave's per-frame listener sets the top and bottom so the bar stays
 * vertically centred, and onDraw paints barRect. Pause, resume and cancel act on the current
 * animator, and detaching from the window cancels it.
 */
package com.lanvenix.widget.voice;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class VoiceAmplitudeView extends View {

    Paint paint = null;

    /**
     * The width is in raw pixels, not dp.
     */
    float barWidth = 5;
    RectF barRect = new RectF();
    /**
     * This stays 0 until the first layout, so a wave started earlier draws a zero-height bar until
     * onSizeChanged runs.
     */
    float maxBarHeight = 0;
    ValueAnimator animator = null;

    public VoiceAmplitudeView(Context context) {
        super(context);
        initPaint(context);
    }

    public VoiceAmplitudeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public VoiceAmplitudeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }


    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxBarHeight = h;
        // Centres the bar horizontally; a 12 px wide view gives left 3.5 and right 8.5.
        float barLeft = (w - barWidth) / 2;
        barRect.left = barLeft;
        barRect.right = barLeft + barWidth;
    }


    /**
     * 开始振动
     *
     * @param delayMills 延迟开始时间
     */

    public void startWave(long delayMills) {
        // Cancels any earlier animator first, so repeated calls never leave two animators writing
        // the same barRect.
        cancelAnimation();
        // The animator runs a fraction; maxBarHeight is read on each frame, so a later layout is picked up.
        animator = ValueAnimator.ofFloat(0, 1, 0);
        // BounceInterpolator reshapes the time fraction of the whole 0→1→0 cycle rather than each
        // half separately.
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(1800);
        // Runs until cancelAnimation or detach; the start delay applies only before the first
        // cycle, not between repeats.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentTop = (Float) animation.getAnimatedValue() * maxBarHeight;
                // Top and bottom sit symmetrically around the centre: with a height of 20 and a
                // value of 0.5, currentTop is 10, which gives top 5 and bottom 15.
                barRect.top = (getHeight() - currentTop) / 2;
                barRect.bottom = getHeight() / 2.0f + currentTop / 2;
                postInvalidate();
            }
        });
        animator.setStartDelay(delayMills);
        animator.start();
    }

    /**
     * 恢复动画（仅支持api 19 以上）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void resumeAnimation() {
        // Does nothing if startWave was never called, and has an effect only on an animator that
        // was paused.
        if (animator != null)
            animator.resume();
    }

    /**
     * 暂停动画（仅支持api 19 以上）
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void pauseAnimation() {
        if (animator != null)
            animator.pause();
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        if (animator != null)
            animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing while the view has no height yet.
        if (getHeight() > 0) {
            canvas.drawRect(barRect, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator so it no longer posts redraws for a detached view.
        cancelAnimation();
    }
}
