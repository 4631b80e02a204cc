/*
 * Circular container that hosts a MultiWaveHeader child, clips all child drawing to a circle sized
 * from the exact width and height seen in onMeasure, and forwards a 0 to 100 value to the child as
 * a 0 to 1 progress. Until onMeasure receives EXACTLY specs both sizes stay 0, so the clip circle
 * has no area.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaveView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field initialisers run after the super constructor returns, so getContext() is already set
     * here; the child is added in the three-argument constructor, which the others delegate to.
     */
    private MultiWaveHeader waveHeader = new MultiWaveHeader(getContext());
    private int waveWidth;
    private int waveHeight;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(waveHeader);
        // Software rendering is used because Canvas.clipPath with a non-rectangular path is not
        // supported under hardware acceleration before API 18.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12508,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only exact sizes are recorded; other modes keep the previous values, which start at 0.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            waveWidth = measureWidth;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            waveHeight = measureHeight;
        }
        setMeasuredDimension(waveWidth, waveHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按照视图的形状剪切
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12509, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        Path path = new Path();
        // Integer division: a 101 pixel wide view gives centre x 50 and radius 50, and the radius
        // comes from the width alone.
        path.addCircle(waveWidth/2, waveHeight/2, waveWidth/2, Path.Direction.CW);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(path, Region.Op.REPLACE);
        super.dispatchDraw(canvas);
    }

    public void setPresent(int present) {
        if (PatchProxy.proxy(new Object[]{new Integer(present)}, this, changeQuickRedirect, false, 12510, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Log.i("zhaoyiming", "present = " + present);
        // Example: 40 becomes progress 0.4.
        waveHeader.setProgress(present/100f);
    }
}
