package com.cydezo.lib.widget.tab;

import android.support.design.widget.TabLayout;

/** A tab listener with empty unselect/reselect callbacks. */
public abstract class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
