package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IFindBackView;

/**
 * Description : 找回密码.
 */
public class FindBackPresenter extends BaseCommPresenter<IFindBackView> {
    @Override
    public void handMsg(Message msg) {
    }

    /**
     * 包含页名称设置
     */
    @Override
    public void onResume() {
        // Logged here and paired with the leave event in onPause.
        LoggerManager.view("forget");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("forget");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void initData(Bundle saveInstnce) {
        // Listens for the password-set success broadcast; this class does not override the
        // receiver.
        putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
        commitBroadCast();
    }
}
