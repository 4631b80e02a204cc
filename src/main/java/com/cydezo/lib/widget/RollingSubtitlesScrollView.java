package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The window of a scrolling subtitle: a horizontal scroll view the user cannot scroll; its child
 * is moved by the caller's animation.
 */
public class RollingSubtitlesScrollView extends HorizontalScrollView {

    public RollingSubtitlesScrollView(Context context) {
        this(context, null);
    }

    public RollingSubtitlesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
