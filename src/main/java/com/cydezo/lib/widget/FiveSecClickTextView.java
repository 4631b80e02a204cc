/*
 * A TextView with its own gesture handling. A press held 1000 ms without moving more than 20 px
 * triggers performLongClick, and a release within 500 ms of the press triggers performClick.
 * dispatchTouchEvent records the down position and time and schedules or cancels the long-press
 * runnable. It never calls the superclass, so the default TextView touch handling does not run.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FiveSecClickTextView  extends AppCompatTextView {

    /**
     * Slop in raw pixels, not scaled for screen density.
     */
    private static final int TOUCH_SLOP = 20;
    private int downX;
    private int downY;
    private boolean moved;

    private long downTime;
    private long upTime;

    public FiveSecClickTextView (Context context) {
        this(context, null);
    }

    public FiveSecClickTextView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSecClickTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;

                moved = false;

                downTime = System.currentTimeMillis();
                // Fires after 1000 ms unless a large move, an up or a cancel removes it first.
                postDelayed(longPressRunnable, 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once movement passes the slop it stays flagged until the next down.
                if (moved) break;
                // 判断是否是“手抖动”
                if (Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP) {
                    // 进入这里代表是滑动
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                removeCallbacks(longPressRunnable);

                // The timing check ignores the moved flag, so a swipe under 500 ms still counts as
                // a click. e.g. an up at 300 ms clicks, while a still hold released at 1200 ms has
                // already long-clicked at 1000 ms and does not click.
                if (upTime - downTime < 500) {
                    // 进入这里代表是点击事件
                    postDelayed(clickRunnable, 0);
                }
                break;
        }

        // Consuming every event keeps this view receiving the rest of each gesture.
        return true;
    }

    //  处理长按事件
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            performLongClick();
        }
    };

    //  处理单击事件
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            performClick();
        }
    };
}
