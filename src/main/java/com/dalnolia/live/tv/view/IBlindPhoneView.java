package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The bind-phone screen.
 */
public interface IBlindPhoneView extends IBaseCommView {

    String getPhone();

    String getCaptcha();

    void onSuccess();

    void showError(String error_info);
}
