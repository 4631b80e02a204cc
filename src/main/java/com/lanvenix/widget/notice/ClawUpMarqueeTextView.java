/*
 * A text view in a custom asset font that changes its notice text by animating it: setOutText
 * applies the given text and slides it up by about two thirds of the view height while fading it
 * out, and setInText applies the given text and slides it in from below while fading it in. Both
 * entry points store the text in pendingText, which each animation's start listener applies to the
 * view. Each animation reports its end through its own callback. The two AnimatorSets are built on
 * demand, reused, and torn down on detach, and the slide distance follows the view's height.
 */
package com.lanvenix.widget.notice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ClawUpMarqueeTextView extends AppCompatTextView {

    private final static String TAG = ClawUpMarqueeTextView.class.getSimpleName();

    //渲染距离
    private float translateDistance = 69;

    //弹上去的动画
    private AnimatorSet outAnimator = null;

    //弹出那个的动画
    private AnimatorSet inAnimator = null;

    //弹上去的回调
    OutFinishedCallback outCallback;

    //弹出那个的回调
    InFinishedCallback inCallback;

    //待渲染的文字
    private String pendingText = null;


    public ClawUpMarqueeTextView(Context context) {
        super(context);
        initTypeface(context);
    }

    public ClawUpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context);
    }

    public void setOnOutFinishedCallback(OutFinishedCallback callback) {
        outCallback = callback;
    }

    public void setOnInFinishedCallback(InFinishedCallback callback) {
        inCallback = callback;
    }

    //初始化字体样式
    private void initTypeface(Context context) {
        // The font is loaded from the app's assets on every construction; createFromAsset throws
        // if the asset is missing, so the view cannot be created without it.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/custom.ttf");
        this.setTypeface(typeface);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the slide distance equal to the view height, so a 60 px view moves 0.67 × 60 =
        // 40.2 px; before the first layout the field still holds its initial 69.
        translateDistance = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built animators hold fixed start and end values, so this refresh only matters for an
        // animator built after it.
        translateDistance = getHeight();
    }

    /**
     * 渲染弹上去的动画
     */
    private void buildOutAnimator() {
        // Moves from rest up to -0.67 × translateDistance (0 to -40.2 px for a 60 px view) while
        // alpha drops from 1 to 0, both over 444 ms.
        ObjectAnimator translateOutAnim = ObjectAnimator.ofFloat(this, "translationY", 0, -0.67f * translateDistance);
        translateOutAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator alphaOutAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        outAnimator = new AnimatorSet();
        outAnimator.play(translateOutAnim).with(alphaOutAnim);
        outAnimator.setDuration(444);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Applies the text given to setOutText as the slide begins, so the line that
                // leaves is that new text.
                if (pendingText != null)
                    ClawUpMarqueeTextView.this.setText(pendingText);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // An OutFinishedCallback must be registered before the first out animation ends,
                // since it is invoked here.
                outCallback.onFinished();
            }
        });
    }

    /**
     * 渲染弹下来的动画
     */
    private void buildInAnimator() {
        // Mirrors the out slide: it starts 0.67 × translateDistance below rest and rises to 0
        // while alpha goes from 0 to 1, so the new line arrives from below.
        ObjectAnimator translateInAnim = ObjectAnimator.ofFloat(this, "translationY", 0.67f * translateDistance, 0);
        ObjectAnimator alphaInAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        translateInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimator = new AnimatorSet();
        inAnimator.play(translateInAnim).with(alphaInAnim);
        inAnimator.setDuration(444);
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Sets the text given to setInText while the view is still at alpha 0, so it
                // appears already updated.
                if (pendingText != null)
                    ClawUpMarqueeTextView.this.setText(pendingText);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // An InFinishedCallback must be registered before the first in animation ends.
                inCallback.onFinished();
            }
        });
    }

    /**
     * 设置普通的文字
     */
    public void setNormalText(String text) {
        // Null or empty text is ignored, leaving both the shown text and pendingText unchanged.
        if (!TextUtils.isEmpty(text)) {
            this.setText(text);
            pendingText = text;
        }
    }

    /**
     * 设置前面的文字
     */
    public void setOutText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // This must be stored before start, because the start listener reads it when the
            // animation begins.
            pendingText = text;
            // Built on first use (and again after a detach) and reused, so its travel distance is
            // fixed by the height at the call that built it.
            if (outAnimator == null)
                buildOutAnimator();
            outAnimator.start();
        }
    }

    /**
     * 设置后面的字
     */
    public void setInText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // This is stored before start for the same reason as in setOutText: the start listener
            // applies it.
            pendingText = text;
            if (inAnimator == null)
                buildInAnimator();
            inAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearAnimation only clears a legacy view Animation; the property animators below have to
        // be stopped separately.
        this.clearAnimation();
        if (outAnimator != null) {
            // The listeners are removed before cancel because cancelling an AnimatorSet also
            // reports onAnimationEnd, which would otherwise fire the finish callbacks for a view
            // that has left the window.
            outAnimator.removeAllListeners();
            outAnimator.cancel();
            outAnimator = null;
        }
        if (inAnimator != null) {
            inAnimator.removeAllListeners();
            inAnimator.cancel();
            inAnimator = null;
        }
    }

    /*********************************************接口部分***********************************************/

    /**
     * 结束弹出回调
     */
    public interface InFinishedCallback {
        /**
         * Called each time the in animation ends, with the view back at rest and fully opaque.
         */
        void onFinished();
    }

    /**
     * 收起结束回调
     */
    public interface OutFinishedCallback {
        /**
         * Called each time the out animation ends, with the view left above its rest position at
         * alpha 0.
         */
        void onFinished();
    }
}
