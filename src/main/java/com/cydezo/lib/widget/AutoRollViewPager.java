package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that turns to the next page every interval (wrapping to the first), while auto scroll
 * is on. With stop-when-touch, a touch pauses it until the finger is lifted.
 */
public class AutoRollViewPager extends ViewPager {

    private long interval = 3000;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private boolean touching;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            if (!touching && getAdapter() != null && getAdapter().getCount() > 1) {
                int count = getAdapter().getCount();
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoRollViewPager(Context context) {
        super(context);
    }

    public AutoRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = Math.max(100, interval);
    }

    public void setStopScrollWhenTouch(boolean stop) {
        this.stopScrollWhenTouch = stop;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts turning pages, the first turn after the given delay (ms). */
    public void startAutoScroll(long firstDelay) {
        removeCallbacks(next);
        autoScroll = true;
        postDelayed(next, firstDelay);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            removeCallbacks(next);
            postDelayed(next, interval);
        }
    }
}
