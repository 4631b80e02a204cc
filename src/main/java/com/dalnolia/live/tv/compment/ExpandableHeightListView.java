package com.dalnolia.live.tv.compment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oldest screens' name for com.dalnolia.live.tv.ui.widgets.ExpandableHeightListView.
 */
public class ExpandableHeightListView extends com.dalnolia.live.tv.ui.widgets.ExpandableHeightListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
