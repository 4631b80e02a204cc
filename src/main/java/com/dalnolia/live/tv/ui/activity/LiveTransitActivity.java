/*
 * A transit screen titled "直播" that shows a MonIndicator loading animation and a close button,
 * while LiveTransitPresenter does the work. Closing sets the presenter's isClose flag before
 * finishing. Automatic page logging is off, though getLogEventModel still gives the page_transit
 * name, and the view callbacks for progress and offline state do nothing.
 */
package com.dalnolia.live.tv.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.LiveTransitPresenter;
import com.dalnolia.live.tv.view.LiveTransitView;
import com.cydezo.lib.widget.monindicator.MonIndicator;

public class LiveTransitActivity extends BaseCommActivity<LiveTransitPresenter> implements LiveTransitView {
    AnimationDrawable loadingAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_transit;
    }

    @Override
    protected void initAllWidget() {
        setTopTitle("直播");
        MonIndicator indicator = findViewById(R.id.loading_mon_indicator);
        // All five indicator colors are the same value, so the animation shows a single color.
        indicator.setColors(new int[]{0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public boolean isPageLogEnabled() {
        return false;
    }

    @Override
    public LogEventModel getLogEventModel() {
        LogEventModel m = new LogEventModel();
        m.pageName = getString(R.string.page_transit);
        return m;
    }

    @Override
    protected void clickView(View v) {
        if (v.getId() == R.id.iv_close) {
            // isClose is set before finish(), so it is already true while the activity tears down.
            getPresenter().isClose = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animation only if one was assigned, before the base class finishes destroying
        // the activity.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        super.onDestroy();
    }

    /**
     * Progress and offline callbacks from the presenter are accepted but change nothing on screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideOffNet() {

    }

    @Override
    public void showOffNet() {

    }

    @Override
    public void hideProgress() {

    }
}
