package com.dalnolia.live.tv.compment.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older gift panel's name for com.dalnolia.live.tv.component.widget.CirclePageIndicator.
 */
public class CirclePageIndicator extends com.dalnolia.live.tv.component.widget.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
