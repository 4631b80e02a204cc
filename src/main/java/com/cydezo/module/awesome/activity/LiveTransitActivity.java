/*
 * Shows a loading screen titled 直播 for the room named by roomId, working with
 * LiveTransitPresenter. ARouter fills roomId in onCreate, initAllWidget sets up the indicator and
 * the close button, and getRoomId exposes the id through ActionView. Closing sets the presenter's
 * destroyed flag before the activity finishes.
 */
package com.cydezo.module.awesome.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.presenter.LiveTransitPresenter;
import com.cydezo.module.awesome.view.ActionView;

/**
 * description:直播过场
 */
@Route(path = "/awesome/transit")
public class LiveTransitActivity extends BaseCommActivity<LiveTransitPresenter> implements ActionView {

    @Autowired(name = "roomId")
    String roomId;
    AnimationDrawable loadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so roomId is already set for anything that runs
        // after it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_live_transit;
    }

    @Override
    public void initAllWidget() {
        setTopTitle("直播");
        MonIndicator indicator = (MonIndicator) findViewById(R.id.loading_mon_indicator);
        // Five copies of one colour, so every part of the indicator is drawn alike.
        int[] colors = {0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E};
        indicator.setColors(colors);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void clickView(View view) {
        if (view.getId() == R.id.iv_close) {
            // Sets the presenter's public destroyed flag, then finishes.
            getPresenter().destroyed = true;
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation only when the activity is finishing, and only if one was assigned.
        if (isFinishing() && loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void onFirstAction() {

    }

    @Override
    public void onSecondAction() {

    }

    @Override
    public void onThirdAction() {

    }

    @Override
    public void onFourthAction() {

    }
}
