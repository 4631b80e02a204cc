/*
 * Draws expanding, fading filled circles ("ripples") around a point near the centre of the view.
 * Each addRipple call records a start time. onDraw then computes each ripple's radius and alpha
 * from the time elapsed and the interpolator. It drops ripples older than duration and redraws
 * every 10 ms until none remain. The largest radius comes from the view size unless setMaxRadius
 * fixed it.
 */
package la.ixlevel.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dalnolia.live.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleWaveView extends View {

    private static final String TAG = CircleWaveView.class.getSimpleName();

    private Paint paint;

    /**
     * Fraction of half the smaller side used as the maximum radius. It is read only in
     * onSizeChanged, so a new rate takes effect at the next size change.
     */
    private float maxRadiusRate = 1.0f;

    private float initialRadius;

    private float maxRadius;

    /**
     * Once setMaxRadius is called, onSizeChanged stops recomputing maxRadius.
     */
    private boolean maxRadiusSet;

    private long duration = 1200;

    private Interpolator interpolator = new LinearInterpolator();

    private int baseSize = 0;
    private int minSize = 0;
    private int padding = 0;

    private List ripples = new ArrayList<>();

    public CircleWaveView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CircleWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads one color and three pixel sizes from the CircleWaveView styleable by index. Absent
        // attributes fall back to the given defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleWaveView);
        int ripple_color =  ta.getColor(0, 0xffff00ff);
        baseSize = ta.getDimensionPixelSize(2, 0);
        minSize = ta.getDimensionPixelSize(1, 0);
        padding = ta.getDimensionPixelSize(3, 0);
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);
        setColor(ripple_color);
        // Ripples start at 80% of half the larger of the two sizes. For example, baseSize 100 and
        // minSize 60 give max(50, 30) × 0.8 = 40 px.
        setInitialRadius(Math.max(baseSize / 2f, minSize / 2f) * 0.8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Ripple> itr = ripples.iterator();
        long current;
        while (itr.hasNext()) {
            Ripple ripple = itr.next();
            current = System.currentTimeMillis();
            // A ripple is drawn only while its age is under duration; after that the iterator
            // removes it. With the default 1200 ms, a ripple started 1300 ms ago is dropped.
            if (current - ripple.startTime < duration) {
                paint.setAlpha(ripple.getAlpha());
                // The centre's y is shifted down by half of baseSize from the view's middle.
                canvas.drawCircle(getWidth() / 2, (getHeight() + baseSize) / 2, ripple.getRadius(), paint);
            } else {
                itr.remove();
            }
        }
        // While ripples remain, a redraw is scheduled every 10 ms. Once the list empties the loop
        // stops until addRipple invalidates again.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // keep a radius given through setMaxRadius
        if (!maxRadiusSet) {
            // For example, a 300×200 view at rate 1.0 gets maxRadius 200 × 1.0 / 2 = 100.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float rate) {
        this.maxRadiusRate = rate;
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void addRipple() {
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
    }
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    private class Ripple {
        private long startTime = System.currentTimeMillis();

        public int getAlpha() {
            long current = System.currentTimeMillis();
            // Progress is scaled by 1.3, so opacity falls faster than the radius grows. At 600 of
            // 1200 ms with the linear default, t = 0.65 and alpha = (1 − 0.65) × 255 = 89.
            // Negative results are clamped to 0.
            float t = (current - startTime) * 1.3f / duration;
            int alpha = (int) ((1 - interpolator.getInterpolation(t)) * 255);
            return alpha < 0 ? 0 : alpha;
        }

        public float getRadius() {
            long current = System.currentTimeMillis();
            // With radius 40 to 100 and 600 of 1200 ms elapsed on the linear interpolator, t =
            // 0.5, giving 40 + 0.5 × 60 = 70.
            float t = (current - startTime) * 1f / duration;
            float size = initialRadius;
            size += interpolator.getInterpolation(t) * (maxRadius - initialRadius);
            return size;

        }
    }
}
