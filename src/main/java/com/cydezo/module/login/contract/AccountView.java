/*
 * Declares what a login screen exposes to its presenter: account, nickname, avatar URL and token
 * values, loading indicators, login result callbacks and a retry count.
 */
package com.cydezo.module.login.contract;

import com.cydezo.biz.core.base.view.BaseView;

public interface AccountView extends BaseView {
    String getAccount();

    void setAccount(String account);

    String getNickname();

    void setNickname(String nickname);

    String getAvatarUrl();

    String getToken();

    void showLoading();

    void hideLoading();

    void onLoginSuccess();

    void onLoginFailure();

    int getRetryCount();
}
