package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The login screen (LoginPresenter): name, password and a failed-code message.
 */
public interface ILoginView extends IBaseCommView {

    String getName();

    String getPassWord();

    void sendCodeError(String error);
}
