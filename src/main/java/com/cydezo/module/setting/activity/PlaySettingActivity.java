/*
 * Hosts a PlaySettingView and records page view and leave analytics for event 3357 in onResume and
 * onPause. FloatWindowManager is initialized with the application object after the base onCreate.
 * The view is released in onDestroy, before the base class's teardown.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.presenter.EmptyPresenter;
import com.cydezo.module.setting.widget.PlaySettingView;

import tv.fennevel.analytics.AnalyticsClient;

@Route(path = "/setting/play/setting")
public class PlaySettingActivity extends BaseCommActivity<EmptyPresenter> {
    private PlaySettingView playSettingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Initialized with the application object rather than this activity.
        FloatWindowManager.init(BaseApplication.getApplication());//初始化FloatWindowManager
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_setting_activity_play_setting;
    }

    @Override
    public void initAllWidget() {
        playSettingView = (PlaySettingView) findViewById(R.id.playSettingView);
    }

    /**
     * No clicks are handled here.
     */
    @Override
    public void clickView(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsClient.getInstance().trackEvent(3357,
                m -> {
                    m.category = "page";
                    m.eventId = "view";
                    return m;
                });
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3357,
                m -> {
                    m.category = "page";
                    m.eventId = "leave";
                    return m;
                });
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the view before super.onDestroy.
        playSettingView.release();
        super.onDestroy();
    }
}
