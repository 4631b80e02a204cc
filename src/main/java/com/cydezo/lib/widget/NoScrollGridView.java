/*
 * Grid view that drops every ACTION_MOVE event before dispatch, so dragging never scrolls it,
 * while down and up events, and so taps, still reach it.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView{
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 拒绝意图滑动
         */
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning false reports the move as unhandled.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
