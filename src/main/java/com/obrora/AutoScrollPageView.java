package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recommend tab's name for the auto-scrolling banner pager.
 */
public class AutoScrollPageView extends com.obrora.autoscrollpageview.AutoScrollPageView {

    public AutoScrollPageView(Context context) {
        super(context);
    }

    public AutoScrollPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
