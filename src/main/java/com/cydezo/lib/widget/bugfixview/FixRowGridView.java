package com.cydezo.lib.widget.bugfixview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid that takes the full height of its rows (for grids inside pagers and scroll views). */
public class FixRowGridView extends GridView {

    public FixRowGridView(Context context) {
        super(context);
    }

    public FixRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
