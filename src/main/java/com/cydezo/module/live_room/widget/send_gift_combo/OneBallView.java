/*
 * Custom view that paints one filled anti-aliased circle in a colour parsed from a string; every
 * constructor builds the Paint through initPaint, and only the String constructor supplies that
 * colour.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OneBallView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private String colorValue;

    public OneBallView(Context context) {
        super(context);
        initPaint();
    }

    public OneBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OneBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public OneBallView(Context context, String colorValue) {
        super(context);
        // Must be assigned before initPaint runs, because the colour is parsed from it once there
        // and never reread.
        this.colorValue = colorValue;
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12500, new Class[0], void.class).isSupported) {
            return;
        }
        paint = new Paint();
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unknown string.
        paint.setColor(Color.parseColor(colorValue));
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12501, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Fixed pixel geometry: radius 10 at centre (10, 10) fills a 20 by 20 pixel box whatever
        // the view's size or density.
        canvas.drawCircle(10.0F, 10.0F, 10.0F, paint);
    }
}
