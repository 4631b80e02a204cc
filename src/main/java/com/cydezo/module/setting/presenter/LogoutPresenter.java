/*
 * Presenter for signing out. initData registers the logout broadcast action with the base class.
 * logout asks LogoutHelper to run the server request, then clears the cached user and reports code
 * 2 to the view through onError.
 */
package com.cydezo.module.setting.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.setting.view.ErrorCallback;
import com.cydezo.module.setting.upload.LogoutHelper;

import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class LogoutPresenter extends BasePresenter<ErrorCallback> {

    @Override
    public void initData(Bundle bundle) {
        // The filter is added before commitBroadCast, so it is part of what gets committed.
        putBroadFilter("BROAD_ACTION_LOGINOUT");
        commitBroadCast();
    }

    public void logout() {
        // getActivity must be a FragmentActivity, because the subscriber is bound to its
        // BaseViewModel.
        LogoutHelper.logout(getActivity(), new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) getActivity())) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> inviteCodeResponse) {
                onLogoutResponse(inviteCodeResponse);
            }

            public void onLogoutResponse(@NonNull GeneralResponse<Object> response) {
                finishLogout();
            }

            @Override
            public void onFail(Throwable throwable) {
                Logger.error("[inquireLogout], throwable: " + throwable, new Object[0]);
                // Failure ends the same way as success, so the local session is cleared even when
                // the server call fails.
                finishLogout();
            }
        });
    }

    /**
     * Runs for both outcomes: the user cache is cleared first, then the view gets code 2.
     */
    private void finishLogout() {
        UserInfoCache.logout();
        iView.onError(2);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void handMsg(Message message) {

    }
}
