package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column of action buttons kept in a corner of the landscape chat panel; the panel moves it
 * by its layout params and padding, and shows or hides it as a whole.
 */
public class CornerLayout extends LinearLayout {

    public CornerLayout(Context context) {
        this(context, null);
    }

    public CornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
