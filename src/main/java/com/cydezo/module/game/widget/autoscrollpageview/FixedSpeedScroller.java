/*
 * Scroller that runs every scroll over its own duration, whatever duration the caller passes, so a
 * ViewPager given this scroller animates each page change over a set time. Both startScroll
 * overloads pass the duration field to the five-argument superclass method. setDuration changes
 * that duration for later scrolls, and getScrollDuration reads it.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设置ViewPager的页面切换动画时间
 */
public class FixedSpeedScroller extends Scroller {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Milliseconds per scroll, 1500 until setDuration is called; GameAutoScrollPageView sets it
     * from its rollDuration.
     */
    private int duration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 6945, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * Also routed to the fixed duration, so scrolls started without an explicit time don't fall
     * back to the Scroller default.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6946, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return this.duration;
    }
}
