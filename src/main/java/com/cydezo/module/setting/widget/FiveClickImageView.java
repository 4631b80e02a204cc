/*
 * Image view that calls a listener after five quick presses. Only press-down events are counted; a
 * press more than 2000 ms after the previous one starts a new series at zero, and the fifth press
 * of a series fires the listener, resets the count and consumes the event.
 */
package com.cydezo.module.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 连续点击五次触发回调的imageview
 */

public class FiveClickImageView extends ImageView {

    private OnFiveClickListener listener;
    private String logTag = getClass().getSimpleName();
    private long lastClickTime;

    public FiveClickImageView(Context context) {
        super(context);
        init();
    }

    public FiveClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FiveClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
    }

    /**
     * Counts presses after the first in the current series, so 4 means five presses.
     */
    int clickCount = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(logTag, "onTouchEvent__down");
            long currentTime = System.currentTimeMillis();
            // The gap is measured from the previous press, not the series start: presses at 0,
            // 1500, 3000, 4500 and 6000 ms still fire. On the very first press lastClickTime is 0,
            // so this branch resets.
            if (currentTime - lastClickTime > 2000) {
                clickCount = 0;
                lastClickTime = currentTime;
            } else {
                clickCount++;
                Log.i(logTag, "onTouchEvent__down_count -- " + clickCount);
                lastClickTime = currentTime;
                if (clickCount == 4) {
                    Log.i(logTag, "onTouchEvent__down_count == 4");
                    if (listener != null) {
                        listener.onFiveClick();
                    }
                    clickCount = 0;
                    return true;
                }
            }

        }
        return super.onTouchEvent(event);
    }

    public void setOnFiveClickListener(OnFiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnFiveClickListener {
        void onFiveClick();
    }
}
