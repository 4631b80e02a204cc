/*
 * Tracks whether the current or last touch gesture on this image counts as a long press. It judges
 * this on MOVE events by horizontal distance and time since DOWN, while passing every event on to
 * the normal image view handling.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class LongPressImageView extends AppCompatImageView{
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Cleared only on DOWN, so after UP it still reports the gesture that just ended.
     */
    private boolean longPressed = false;
    private boolean pressable = true;

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Times are kept in milliseconds.
                downTime = System.currentTimeMillis();
                Log.i("down", downTime + "");
                longPressed = false;
                pressable = true;
                break;
            case MotionEvent.ACTION_MOVE:
                long upTime = System.currentTimeMillis();
                Log.i("downup", upTime + "");
                // held between 2 and 6 seconds without moving far horizontally
                if (Math.abs(downX - event.getX()) < 80 && Math.abs((upTime - downTime) - 4000) <= 2000) {
                    if (pressable) {
                        pressable = false;
                    }
                    longPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressable = true;
                break;
        }
        // Later events of a gesture reach this method only if this call returned true for DOWN,
        // which for an image view needs it to be clickable or long-clickable.
        return super.onTouchEvent(event);
    }

    public boolean isLongPressed() {
        return longPressed;
    }
}
