/*
 * Calls a listener on the fifth ACTION_DOWN of a chain in which each gap is at most 2 seconds, and
 * otherwise passes touches on to ImageView.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 连续点击5次（每次间隔不超过2秒）触发回调的ImageView
 */
public class FiveClickImageView extends ImageView {
    private long lastClickTime;
    private String tag = getClass().getSimpleName();
    private OnFiveClickListener listener;

    public interface OnFiveClickListener {
        public void onFiveClick();
    }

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
     * Counts the taps after the first one in the current chain, so the fifth tap makes it 4.
     */
    int clickCount = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(tag, "onTouchEvent__down");
                long curTime = System.currentTimeMillis();
                // A gap over 2000 ms starts a new chain. Example: downs at 0, 1.5, 3, 4 and 5.5 s
                // give counts 0 to 4 and fire; a 2.5 s pause anywhere resets the count to 0.
                // Because lastClickTime starts at 0, the first touch always starts a chain.
                if (curTime - lastClickTime > 2000) {
                    clickCount = 0;
                    lastClickTime = curTime;
                } else {
                    clickCount++;
                    Log.i(tag, "onTouchEvent__down_count -- "+clickCount);
                    lastClickTime = curTime;
                    if (clickCount == 4) { // 需要点击5次相当于 clickCount==4
                        Log.i(tag, "onTouchEvent__down_count == 4");
                        // The listener is called without a check, so it must be set before a fifth
                        // tap. That tap is consumed and not passed to super.
                        listener.onFiveClick();
                        clickCount = 0;
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    public void setOnFiveClickListener(OnFiveClickListener listener) {
        this.listener = listener;
    }
}
