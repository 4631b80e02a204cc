/*
 * Makes a GridView measure to the full height of all its rows and never scroll itself, because
 * drag moves are swallowed before they reach it.
 */
package com.dalnolia.live.tv.ui.widgets.bugfixview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 按内容高度全部展开、不处理滑动事件的GridView
 */
public class FixRowGridView extends GridView {


    public FixRowGridView(Context context) {
        super(context);
    }

    public FixRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MOVE is reported as consumed without reaching the grid, and all other events are
        // dispatched normally.
        return (ev.getAction() == MotionEvent.ACTION_MOVE) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode uses the top two bits of a measure spec, so the size is shifted right by two to
        // fit; AT_MOST with it lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
