/*
 * Shows a "3, 2, 1" countdown. Each digit is drawn centred and shrinks from text size 600 to 0
 * over one second. start runs a clone of a template animator for "3", and each clone's end
 * listener starts the next digit. After "1" ends, the finish listener is called and the view hides
 * and removes itself from its parent.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class CountdownView extends View {

    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }

    private static final int ANIMATION_FROM = 600;
    private static final int ANIMATION_TO = 0;
    private static final int ANIMATION_DURATION = 1000;
    private OnCountdownFinishedListener listener;
    private Interpolator interpolator = new AccelerateInterpolator();
    Paint paint;
    Rect textBounds;
    private String text = "3";
    /**
     * Static, so the animated size is shared by all CountdownView instances, and onDraw uses
     * whichever value was last written.
     */
    private static int textSize = 0;

    ValueAnimator animator;

    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(21)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
        // The template animator carries the update listener that writes textSize and requests a
        // redraw. AccelerateInterpolator makes the shrink speed up toward the end.
        animator = ValueAnimator.ofInt(ANIMATION_FROM, ANIMATION_TO);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textSize = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    public void start(OnCountdownFinishedListener listener) {
        this.listener = listener;
        text = "3";
        // Each step clones the template so it gets its own end listener. The clone keeps the
        // update listener, so it still drives textSize.
        ValueAnimator anim = animator.clone();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showTwo();
            }
        });
        anim.start();
    }

    private void showTwo() {
        text = "2";
        ValueAnimator anim = animator.clone();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOne();
            }
        });
        anim.start();
    }

    private void showOne() {
        text = "1";
        ValueAnimator anim = animator.clone();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared after it is called, so it fires once per start.
                if (listener != null) {
                    listener.onCountdownFinished();
                    listener = null;
                }
                setVisibility(View.GONE);
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(CountdownView.this);
                }
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At size 0, the end value of every step, nothing is drawn.
        if (textSize != 0) {
            textBounds.set(0, 0, getWidth(), getHeight());
            paint.setTextSize(textSize);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Puts the middle of the font's top-to-bottom extent at the view's vertical centre.
            // For example, with height 200, fm.top −50 and fm.bottom 13, the baseline is (200 − 13
            // + 50) / 2 = 118.
            int y = (textBounds.bottom + textBounds.top - fm.bottom - fm.top) / 2;
            canvas.drawText(text, textBounds.centerX(), y, paint);
        }
    }
}
