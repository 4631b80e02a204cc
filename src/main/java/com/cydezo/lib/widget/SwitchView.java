package com.cydezo.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener (toggleToOn / toggleToOff), which decides by calling
 * {@link #setOpened(boolean)}; without a listener the switch flips itself.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    /** The same callbacks as {@link OnStateChangedListener}. */
    public interface ToggleListener extends OnStateChangedListener {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private float fraction;
    private ValueAnimator animator;
    private OnStateChangedListener listener;
    protected int onColor = 0xFFFE655E;
    protected int offColor = 0xFFE5E5E5;
    protected int thumbColor = 0xFFFFFFFF;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        super.setOnClickListener(v -> onTap());
    }

    protected void onTap() {
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            setOpened(!opened);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        if (this.opened == opened) {
            return;
        }
        this.opened = opened;
        if (animator != null) {
            animator.cancel();
        }
        if (isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(fraction, opened ? 1f : 0f);
            animator.setDuration(150);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fraction = opened ? 1f : 0f;
            invalidate();
        }
    }

    public void setChecked(boolean checked) {
        setOpened(checked);
    }

    public boolean isChecked() {
        return opened;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(44 * d), widthMeasureSpec),
                resolveSize(Math.round(26 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(blend(offColor, onColor, fraction));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(thumbColor);
        float inset = h * 0.08f;
        float cx = r + (w - 2 * r) * fraction;
        canvas.drawCircle(cx, r, r - inset, paint);
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
