/*
 * Scroller whose every scroll animation lasts the duration held in this object, 1500 ms unless
 * setScrollDuration changes it, so a caller such as ViewPager cannot choose its own length.
 */
package com.obrora.autoscrollpageview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller subclass which allow scrolling speed to be manually set
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return duration;
    }
}
