package com.sylarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the title bar; the same widget as TopBar. Layouts use this class
 * for the bar with id topbar, so that code casting it to either name gets it.
 */
public class Topbar extends TopBar {
    public Topbar(Context context) {
        super(context);
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Topbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
