// Stand-in for the SenseTime SDK's 106-point face (com.sensetime.stmobile.model.STMobile106): the face box and its points,
// in pixels of the frame it was found in.
package com.sensetime.stmobile.model;

import android.graphics.PointF;
import android.graphics.Rect;

public class STMobile106 {
    private final Rect rect;
    private final PointF[] points;

    public STMobile106(Rect rect, PointF[] points) {
        this.rect = rect;
        this.points = points;
    }

    /** Moves the face to a frame scaled by these factors. */
    public void scale(float xs, float ys) {
        rect.set((int) (rect.left * xs), (int) (rect.top * ys), (int) (rect.right * xs), (int) (rect.bottom * ys));
        for (PointF p : points) {
            p.set(p.x * xs, p.y * ys);
        }
    }
}
