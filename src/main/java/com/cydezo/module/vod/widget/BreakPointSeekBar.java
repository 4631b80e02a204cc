/*
 * A seek bar built on PreviewSeekBar that holds a list of BreakPoint entries. setBreakPoint swaps
 * the list and invalidates the view, so onDraw runs with the new list. onDraw draws the normal bar
 * first and returns early when the list is empty. initSelf runs from every constructor and only
 * logs the current size and horizontal padding.
 */
package com.cydezo.module.vod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.vod.previewseekbar.PreviewSeekBar;

import java.util.ArrayList;

public class BreakPointSeekBar extends PreviewSeekBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BreakPointSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();

    }

    public BreakPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();

    }

    public BreakPointSeekBar(Context context) {
        super(context);
        initSelf();

    }

    /**
     * Starts as an empty list so onDraw can call size() before any break points are set.
     */
    private ArrayList<BreakPoint> mBreakPoints = new ArrayList<BreakPoint>();
    private Rect mRect;

    private void initSelf() {
        // When changeQuickRedirect reports the call as supported, the redirected version runs
        // instead of this body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16439, new Class[0], void.class).isSupported) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        Log.i("devtrace", "width = " + w + "height = " + h + "paddingLeft = " + pl + "paddingRight = " + pr);
    }

    private Paint mPointPaint;

    private int oldsign ;
    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The super call comes first so the bar is always drawn, with or without break points.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16440, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (mBreakPoints.size() == 0) {
            return;
        }

    }

    public void setBreakPoint(ArrayList<BreakPoint> points) {
        if (PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 16441,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Keeps the caller's list itself rather than a copy, so later changes to it show on the
        // next redraw. points must not be null, since onDraw calls size() on it.
        mBreakPoints = points;
        invalidate();//需要用到新的断点信息，调用invalidate,让整个View(包含断点)被刷新
    }


}
