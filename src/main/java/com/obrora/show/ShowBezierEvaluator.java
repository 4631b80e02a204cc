/*
 * Computes points on a cubic Bezier curve for a PointF animation. The animator's start and end
 * values are the endpoints, and two control points fixed at construction shape the path between
 * them.
 */
package com.obrora.show;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class ShowBezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public ShowBezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue,
                           PointF endValue) {
        // The weights are (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3. At time 0 only the start weight
        // is 1, and at time 1 only the end weight is 1, so the path begins and ends exactly on
        // those points.
        float timeLeft = 1.0f - time;
//        点1，代表上一个位置点，即动画开始的地方，也就是起点
        PointF point0 = startValue;
//        点4，代表最终的位置点，也就是终点
        PointF point2 = endValue;
//        三阶贝塞尔曲线(B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3, t ∈ [0,1])
        PointF point = new PointF();
        point.x = timeLeft * timeLeft * timeLeft * point0.x + 3 * timeLeft * timeLeft * time * pointF1.x + 3 * timeLeft * time * time * pointF2.x
                + time * time * time * point2.x;
        point.y = timeLeft * timeLeft * timeLeft * point0.y + 3 * timeLeft * timeLeft * time * pointF1.y + 3 * timeLeft * time * time * pointF2.y
                + time * time * time * point2.y;
        return point;
    }
}
