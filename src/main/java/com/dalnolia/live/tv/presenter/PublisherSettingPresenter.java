/*
 * Presenter for the publisher settings view that only records entering and leaving the screen
 * under "publisher_setting"; it handles no messages and loads no data.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IPublisherSettingView;

public class PublisherSettingPresenter extends
        BaseCommPresenter<IPublisherSettingView> {

    @Override
    public void onResume() {
        LoggerManager.view("publisher_setting");
    }
    @Override
    public void onPause() {
        LoggerManager.leave("publisher_setting");
    }

    @Override
    public void handMsg(Message msg) {
    }

    @Override
    public void initData(Bundle saveInstnce) {
    }
}
