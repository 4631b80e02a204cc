/*
 * Makes a ListView always report the full height of its items by ignoring the parent's height
 * limit.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义 高度随children变化
 */
public class ExpandableHeightListView extends ListView {

	public ExpandableHeightListView(Context context) {
		super(context);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold. With
	    // AT_MOST the list measures every child and reports their total height.
	    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

}
