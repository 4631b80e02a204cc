/*
 * Runs the login screen around a Geetest check: once it is validated, the presenter logs in
 * through LoginUtil, either by mobile or by account with the captcha fields. On success the
 * activity gets result code 2 and the view resources are cleared. A failure, and also each stop of
 * the view, posts MSG_LOGIN_RETRY, whose handler empties the phone field. firstShow reads
 * cerToLogin and followJump from the launching intent, and the model given to setViewModel is
 * passed to both login calls.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.LoginData;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.auth.LoginUtil;
import com.cydezo.module.login.auth.ResponseCallback;
import com.cydezo.module.login.contract.BindPhoneView;
import com.cydezo.module.login.contract.GeetestView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.api.impl.model.GeneralResponse;

public class LoginViewPresenter extends BasePresenter<BindPhoneView> implements GeetestView {
    private final static String TAG = "d";
    private final static int MSG_LOGIN_RETRY = 0x4001;
    private String cerToLogin;
    private LoginViewModel viewModel;
    /**
     * Set in firstShow; it stays false unless the launching intent carries
     * is_showactivity_followjump as true.
     */
    public boolean followJump;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_RETRY:
                // Both the login error callback and onViewStop reach this reset through the
                // handler queue, so the field is cleared in one place.
                iView.setPhone("");
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        putBroadFilter("BROAD_ACTION_SET_PASSWORD_SUC");
        putBroadFilter("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        putBroadFilter("BROAD_ACTION_LOGIN");
        commitBroadCast();
    }

    @Override
    public void firstShow() {
        super.firstShow();
        Intent i = getActivity().getIntent();
        // When there is no intent, cerToLogin stays null and followJump stays false.
        if (i != null) {
            cerToLogin = i.getStringExtra("intent_cer_to_login");
            followJump = i.getBooleanExtra("is_showactivity_followjump", false);
        }
    }

    @Override
    public Context getActivityContext() {
        return iView.getActivity();
    }

    @Override
    public void clearViewResource() {
        iView.clearResource();
    }

    @Override
    public void onViewStart() {
        iView.clearInput();
    }

    @Override
    public void onViewStop() {
        // Stopping the view queues the same phone-field reset that a failed login does.
        getHandler().sendEmptyMessage(MSG_LOGIN_RETRY);
    }

    @Override
    public void onGeetestValidated(JSONObject json, String type) {
        ResponseCallback<GeneralResponse<LoginData>> observer = new ResponseCallback<GeneralResponse<LoginData>>() {

            @Override
            public void onSuccess(@Nonnull GeneralResponse<LoginData> response) {
                iView.getActivity().setResult(2);
                iView.clearResource();
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                getHandler().sendEmptyMessage(MSG_LOGIN_RETRY);
            }
        };
        // isValid picks the path: true logs in by mobile with no captcha data, and false logs in
        // by account with the three geetest values from json plus type.
        if (iView.isValid()) {
            LoginUtil.getInstance().loginMobile(viewModel, getActivity(), iView.getPhone(), iView.getPassword(), null, null, observer);
        } else {
            try {
                // getString throws JSONException when a key is missing; in that case no login
                // starts and observer is never called, so no reset is posted.
                LoginUtil.getInstance().loginAccount(viewModel, getActivity(), iView.getPhone(), iView.getPassword(),
                        json.getString("geetest_challenge"),
                        json.getString("geetest_validate"),
                        json.getString("geetest_seccode"), type, null, null, observer);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
