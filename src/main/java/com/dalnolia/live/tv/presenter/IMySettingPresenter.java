/*
 * Only logs page visits: it reports the "system" page view on resume and its leave on pause, and
 * it handles no messages and loads no data.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IMySettingView;

public class IMySettingPresenter extends BaseCommPresenter<IMySettingView> {

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void onResume() {
        LoggerManager.view("system");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("system");
    }

    @Override
    public void onDestory(){
        super.onDestory();
    }
}
