/*
 * Custom view that draws a ring by filling an outer circle in color_fc647c and then a white inner
 * circle over its middle, with radii held in static fields that every instance shares.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module_live_room.R;

public class RingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    public static float outerRadius;
    public static float innerRadius;

    public RingView(Context context) {
        super(context);
        initPaint();
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12502, new Class[0], void.class).isSupported) {
            return;
        }
        // Each construction rewrites these shared radii for every instance; the ring's thickness
        // is the difference of the two dp2px results.
        outerRadius = DensityUtils.dp2px(31.0F);
        innerRadius = DensityUtils.dp2px(21.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_fc647c));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12503, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Both circles are centred at (outerRadius, outerRadius), so the ring touches the view's
        // top and left edges and needs a view at least twice outerRadius wide and high.
        canvas.drawCircle(outerRadius, outerRadius, outerRadius, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // Drawn second so the white disc covers the middle of the outer fill, leaving only the
        // band between the radii coloured.
        canvas.drawCircle(outerRadius, outerRadius, innerRadius, paint);
        // Restores the ring colour so the next onDraw starts its outer circle with it rather than
        // with white.
        paint.setColor(getResources().getColor(R.color.color_fc647c));
    }
}
