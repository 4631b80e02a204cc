package com.cydezo.lib.widget.indicator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/** The pager dot row under its other package name; see {@link com.cydezo.lib.widget.ViewPagerIndicator}. */
public class ViewPagerIndicator extends com.cydezo.lib.widget.ViewPagerIndicator {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
