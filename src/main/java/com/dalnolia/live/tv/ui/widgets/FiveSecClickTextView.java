/*
 * Replaces TextView touch handling with its own timers. Holding for 1 second fires a long click
 * unless the finger moves, and lifting within 500 ms fires a click.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** 按住1秒触发长按，500毫秒内抬起触发点击 */
public class FiveSecClickTextView extends TextView {

    private int downX;
    private int downY;
    private long downTime;
    private long upTime;

    public FiveSecClickTextView(Context context) {
        this(context, null);
    }

    public FiveSecClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSecClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Runnable longPressRunnable = this::performLongClick;
    private boolean moved;
    private static final int TOUCH_SLOP = 20;

    private Runnable clickRunnable = this::performClick;

    /**
     * Consumes every event and never calls super, so the standard onTouchEvent handling, with its
     * own click and pressed state, does not run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                moved = false;
                downTime = System.currentTimeMillis();
                postDelayed(longPressRunnable, 1000);
                break;

            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving more than 20 px on either axis cancels the pending long press; the click
                // check on up ignores movement.
                if (!moved && (Math.abs(downX - eventX) > TOUCH_SLOP
                        || Math.abs(downY - eventY) > TOUCH_SLOP)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                removeCallbacks(longPressRunnable);
                // Example: lifting at 300 ms clicks, lifting at 700 ms does nothing, and by 1200
                // ms the long click has already fired. performClick is posted, not called, so it
                // runs after this event finishes.
                if (upTime - downTime < 500) {
                    postDelayed(clickRunnable, 0);
                }
                break;
        }

        return true;
    }
}
