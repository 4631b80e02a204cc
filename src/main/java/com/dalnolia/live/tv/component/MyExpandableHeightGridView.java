/*
 * Grid view that only adds a public slot for an IRecommendItemView; all three constructors pass
 * straight through to ExpandableHeightGridView.
 */
package com.dalnolia.live.tv.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnolia.live.tv.ui.widgets.ExpandableHeightGridView;
import com.dalnolia.live.tv.view.IRecommendItemView;

public class MyExpandableHeightGridView extends ExpandableHeightGridView {

    /**
     * Assigned and read by outside code; nothing in this class touches it.
     */
    public IRecommendItemView mAdapter;

    public MyExpandableHeightGridView(Context context) {
        super(context);
    }

    public MyExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
