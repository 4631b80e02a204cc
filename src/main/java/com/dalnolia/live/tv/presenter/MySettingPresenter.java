package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.base.presenter.BasePresenter;
import com.cydezo.module.setting.upload.LogoutHelper;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.MySettingView;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * Presenter of the older settings screen: logs the page and logs the user out. The local login is
 * dropped whether or not the server answers, and the screen closes with result 2.
 */
public class MySettingPresenter extends BasePresenter<MySettingView> {

    /** The settings screen's result after a logout. */
    public static final int RESULT_LOGOUT = 2;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void logout() {
        LogoutHelper.logout(getActivity(), new ApiSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                finishLogout();
            }

            @Override
            public void onFail(Throwable throwable) {
                finishLogout();
            }
        });
    }

    private void finishLogout() {
        UserInfoCache.logout();
        if (iView != null) {
            iView.finishWithResult(RESULT_LOGOUT);
        }
    }

    @Override
    public void onResume() {
        LoggerManager.view("system");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("system");
    }
}
