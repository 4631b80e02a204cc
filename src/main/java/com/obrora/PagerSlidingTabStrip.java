package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older live screens' name for the tab strip of the component widgets.
 */
public class PagerSlidingTabStrip extends com.dalnolia.live.tv.compment.widget.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
