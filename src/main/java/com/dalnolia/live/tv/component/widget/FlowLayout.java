package com.dalnolia.live.tv.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wrapping row layout (com.dalnolia.live.tv.view.flowlayout.FlowLayout).
 */
public class FlowLayout extends com.dalnolia.live.tv.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
