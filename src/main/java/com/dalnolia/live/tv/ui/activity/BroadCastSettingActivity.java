/*
 * Binds the activity_broadcast_setting layout to BroadCastSettingPresenter through the base
 * activity. It sets up no widgets and handles no clicks.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.BroadCastSettingPresenter;

public class BroadCastSettingActivity extends BaseCommActivity<BroadCastSettingPresenter> {


    @Override
    protected Class<BroadCastSettingPresenter> getPsClass() {
        return BroadCastSettingPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_setting;
    }

    @Override
    protected void initAllWidget() {

    }

    @Override
    protected void clickView(View view) {

    }



}
