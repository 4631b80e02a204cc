package com.obrora.bugfixview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the widgets package's FixRowGridView (a grid that shows all its rows
 * inside a scroll view).
 */
public class FixRowGridView extends com.dalnolia.live.tv.ui.widgets.bugfixview.FixRowGridView {

    public FixRowGridView(Context context) {
        super(context);
    }

    public FixRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
