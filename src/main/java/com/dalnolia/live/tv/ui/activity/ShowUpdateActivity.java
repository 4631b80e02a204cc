/*
 * Pairs ShowUpdatePresenter with the activity_show_update layout through the BaseCommActivity
 * hooks, while its widget setup and click handling both have empty bodies and add nothing of their
 * own.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.ShowUpdatePresenter;

public class ShowUpdateActivity extends BaseCommActivity<ShowUpdatePresenter> {

    @Override
    protected Class<ShowUpdatePresenter> getPsClass() {
        return ShowUpdatePresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_update;
    }

    @Override
    protected void initAllWidget() {

    }

    @Override
    protected void clickView(View v) {

    }
}
