package com.obrora.shadowviewhelper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a blurred shadow around a view: the view's background becomes a rounded rectangle in its
 * old background colour (white otherwise) casting the shadow, inset by the shadow radius.
 */
public class ShadowViewHelper {

    public static void bindShadowHelper(ShadowProperty property, View view, float rx, float ry) {
        int fill = 0xFFFFFFFF;
        if (view.getBackground() instanceof ColorDrawable) {
            fill = ((ColorDrawable) view.getBackground()).getColor();
        }
        int radius = property.getShadowRadius();
        // The blur of a shadow layer is drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(property.getShadowColor(), radius, fill, rx, ry));
        view.setPadding(view.getPaddingLeft() + radius, view.getPaddingTop() + radius,
                view.getPaddingRight() + radius, view.getPaddingBottom() + radius);
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius;
        private final float rx;
        private final float ry;

        ShadowDrawable(int shadowColor, int radius, int fill, float rx, float ry) {
            this.radius = radius;
            this.rx = rx;
            this.ry = ry;
            paint.setColor(fill);
            paint.setShadowLayer(radius, 0, 0, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            rect.set(bounds.left + radius, bounds.top + radius, bounds.right - radius, bounds.bottom - radius);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, rx, ry, paint);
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
}
