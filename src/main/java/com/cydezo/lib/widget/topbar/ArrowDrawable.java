package com.cydezo.lib.widget.topbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The bar's default icons, drawn as lines: a back chevron, or a close cross. */
class ArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean cross;

    ArrowDrawable(int color, boolean cross) {
        this.cross = cross;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float s = Math.min(b.width(), b.height());
        paint.setStrokeWidth(s / 12f);
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float h = s / 4f;
        if (cross) {
            canvas.drawLine(cx - h, cy - h, cx + h, cy + h, paint);
            canvas.drawLine(cx - h, cy + h, cx + h, cy - h, paint);
        } else {
            canvas.drawLine(cx + h / 2, cy - h, cx - h / 2, cy, paint);
            canvas.drawLine(cx - h / 2, cy, cx + h / 2, cy + h, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
