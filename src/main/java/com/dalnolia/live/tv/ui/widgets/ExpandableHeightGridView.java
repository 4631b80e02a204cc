/*
 * Makes a GridView measure to the full height of all its rows when expanded, and act as a plain
 * GridView otherwise.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
	boolean expanded = true;

	public ExpandableHeightGridView(Context context) {
		super(context);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with a very large AT_MOST height so all rows are laid out
		if (isExpanded()) {
			// The shift keeps the size well inside what a MeasureSpec can hold. The measured
			// height is then copied into the layout params, which must already be set, so the
			// parent sees the full content height.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
