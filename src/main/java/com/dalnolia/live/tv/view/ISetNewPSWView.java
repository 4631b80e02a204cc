/*
 * Password reset contract: the presenter reads both password entries and a token, then reports
 * success or an error message.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface ISetNewPSWView extends IBaseCommView {
    String getPassWord();

    String getAgainPassWord();

    String getToken();

    void onSuccess();

    void showError(String msg);
}
