package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The change-phone screen.
 */
public interface MobileResetView extends IBaseCommView {

    void showNewMobileStep();

    void showSuccessStep();

    int getVerifyCode();

    String getNewMobile();

    int getNewVerifyCode();

    void showMessage(String msg);

    void onVerifyCodeSent(int type);

    void showError(String errMsg);
}
