package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IGameCenterView;

public class GameCenterPresenter extends BaseCommPresenter<IGameCenterView> {

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void onResume() {
        // Page view is logged on resume and paired with the leave event in onPause.
        LoggerManager.view("game");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("game");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }
}
