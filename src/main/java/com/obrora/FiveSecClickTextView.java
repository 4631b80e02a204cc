/*
 * Handles every touch in dispatchTouchEvent without calling the base dispatch, so onTouchEvent,
 * touch listeners and the built-in click detection never see the events. A press fires
 * performLongClick after 1000 ms unless it first moves more than touchSlop, lifts or is cancelled.
 * Lifting within 500 ms of the press posts performClick.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自行处理触摸事件的TextView：按住1秒触发长按，按下后500毫秒内抬起触发点击
 */
public class FiveSecClickTextView extends TextView {

    private int downX;
    private int downY;
    private long downTime;
    private long upTime;
    /**
     * Set once the finger leaves the slop square, so later moves skip the check.
     */
    private boolean moved;

    public FiveSecClickTextView(final Context context) {
        this(context, null);
    }

    public FiveSecClickTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSecClickTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw pixels, not scaled by density; a move of more than 20 on either axis counts.
     */
    private static final int touchSlop = 20;

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        // getAction is not masked, so down and up actions of a second pointer match no case and
        // are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 当屏幕检测到第一个触点按下之后就会触发到这个事件
                downX = x;
                downY = y;
                moved = false;
                downTime = System.currentTimeMillis();
                // The long press fires 1000 ms after DOWN unless the finger moves beyond the slop,
                // lifts or the gesture is cancelled first.
                postDelayed(longPressRunnable, 1000);
                break;

            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;

            case MotionEvent.ACTION_MOVE:// 处理各个手指拖动的逻辑
                if (!moved && (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_UP:// 当屏幕上的所有手指都离开屏幕才会触发这个事件
                upTime = System.currentTimeMillis();
                removeCallbacks(longPressRunnable);
                // A press held 300 ms clicks, one held 700 ms does neither, and one held 1200 ms
                // only long-clicks. Moving cancels only the long press, not the click.
                if (upTime - downTime < 500) {
                    postDelayed(clickRunnable, 0);
                }
                break;

        }

        // Returning true claims the whole gesture, so this view keeps receiving its MOVE and UP
        // events.
        return true;
    }

    private Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            performLongClick();
        }
    };

    private Runnable clickRunnable = new Runnable() {

        @Override
        public void run() {
            performClick();

        }
    };
}
