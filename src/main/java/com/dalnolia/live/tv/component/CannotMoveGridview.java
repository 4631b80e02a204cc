package com.dalnolia.live.tv.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that shows all its items at full height and does not scroll (for grids inside pagers
 * and scrolling parents).
 */
public class CannotMoveGridview extends GridView {

    public CannotMoveGridview(Context context) {
        super(context);
    }

    public CannotMoveGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotMoveGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
