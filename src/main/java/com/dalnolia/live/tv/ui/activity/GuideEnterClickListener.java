/*
 * Click listener for the guide's enter button; it forwards the clicked view to the pager adapter's
 * enterHomepage, which opens the homepage and finishes.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

public final class GuideEnterClickListener implements View.OnClickListener {
    private final WelcomeGuideActivity.GuideViewPagerAdapter adapter;

    GuideEnterClickListener(WelcomeGuideActivity.GuideViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.enterHomepage(v);
    }
}
