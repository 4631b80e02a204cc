package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that moves only when its thumb is dragged: a tap elsewhere on the track does not make
 * the value jump.
 */
public class SmoothDragSeekBar extends SeekBar {

    private boolean dragging;

    public SmoothDragSeekBar(Context context) {
        super(context);
    }

    public SmoothDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = getThumb() == null || isOnThumb(event.getX());
            if (!dragging) {
                return false;
            }
        }
        if (!dragging) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean r = super.onTouchEvent(event);
            dragging = false;
            return r;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnThumb(float x) {
        int slop = getThumb().getBounds().width();
        float thumbX = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
        return Math.abs(x - thumbX) <= slop;
    }
}
