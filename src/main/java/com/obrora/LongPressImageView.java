package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 长按效果的图片View
 */
public class LongPressImageView extends ImageView {

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float downX;
    private float downY;
    private boolean longPressed = false;

    private long downTime;

    private boolean pressable = true;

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
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressable = true;
                break;
            case MotionEvent.ACTION_MOVE:
                long currentTIme = System.currentTimeMillis();
                Log.i("downup", currentTIme + "");
                // A long press is counted when horizontal drift stays under 80px and the elapsed
                // time is within 2 s of 4 s, i.e. 2 to 6 seconds. It is only checked on MOVE
                // events, and vertical drift is not checked.
                if (Math.abs(downX - event.getX()) < 80 && Math.abs(currentTIme - downTime - 4000)
                    <= 2000) {
                    if (pressable) {
                        pressable = false;
                    }
                    longPressed = true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * This stays true after the finger lifts and is reset only by the next down.
     */
    public boolean isLongPressed() {
        return longPressed;
    }
}
