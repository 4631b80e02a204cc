package com.cydezo.lib.widget.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/** A scrollable tab row whose indicator can be moved without selecting a tab. */
public class FreeTabLayout extends TabLayout {

    public FreeTabLayout(Context context) {
        this(context, null);
    }

    public FreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    /** Moves the indicator (and the selected look) to the tab without telling the listeners. */
    public void setScrollPosition(int position) {
        if (position >= 0 && position < getTabCount()) {
            setScrollPosition(position, 0f, true);
        }
    }
}
