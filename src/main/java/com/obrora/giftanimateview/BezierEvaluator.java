/*
 * Computes points on a quadratic Bezier curve for a PointF animation. The animator supplies the
 * start and end points, and the control point fixed at construction bends the path between them.
 */
package com.obrora.giftanimateview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;

    public BezierEvaluator(PointF pointF1) {
        this.pointF1 = pointF1;
    }

    @Override
    public PointF evaluate(float time, PointF startValue,
                           PointF endValue) {
        // At time 0.5 the weights are 0.25, 0.5 and 0.25, so start (0,0), control (100,0) and end
        // (100,100) give (75,25).
        float timeLeft = 1.0f - time;
//        点1，代表上一个位置点，即动画开始的地方，也就是起点
        PointF point0 = startValue;
//        点3，代表最终的位置点，也就是终点
        PointF point2 = endValue;
//        2阶贝塞尔曲线(B(t) = (1-t)*(1-t)* P0 + 2 * t * (1-t)* P1 + t*t* P2 , t ∈ [0,1])
        PointF point = new PointF();
        point.x = timeLeft * timeLeft * point0.x + 2 * timeLeft * time * pointF1.x
                + time * time * point2.x;
        point.y = timeLeft * timeLeft * point0.y + 2 * timeLeft * time * pointF1.y
                + time * time * point2.y;

        return point;
    }
}
