/*
 * Computes points on a quadratic Bezier curve for a ValueAnimator that animates PointF values: the
 * curve runs from the start value to the end value and bends toward the control point given to the
 * constructor. evaluate only casts its untyped arguments and passes them to interpolate.
 */
package com.cydezo.biz.widget.giftanimateview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Quadratic Bezier evaluator.
 */
public class BezierEvaluator implements TypeEvaluator {
    public static ChangeQuickRedirect patchRedirect;
    private PointF controlPoint;

    public BezierEvaluator(PointF point) {
        this.controlPoint = point;
    }

    /**
     * Returns the point on the quadratic Bezier curve from <code>startValue</code> to
     * <code>endValue</code> through the control point at the given <code>fraction</code>.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue
        );
    }

    public PointF interpolate(float fraction, PointF start, PointF end) {
        // When the patch proxy reports support, its result is returned in place of the computation
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), start, end}, this, patchRedirect, false, 5516, new Class[]{Float.TYPE, PointF.class, PointF.class}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        // The weights are (1-f)², 2(1-f)f and f². For f = 0.5 they are 0.25, 0.5 and 0.25, so
        // start x 0, control x 100 and end x 0 give x = 50.
        float t = 1 - fraction;
        PointF point = new PointF();
        float f = t * t;
        point.x = f * start.x + 2 * t * fraction * controlPoint.x + fraction * fraction * end.x;
        point.y = f * start.y + 2 * t * fraction * controlPoint.y + fraction * fraction * end.y;
        return point;
    }
}
