/*
 * Declares a screen with a verification-code countdown button that can start, set, read and reset
 * the countdown, read its maximum, show toasts and relabel the button.
 */
package com.cydezo.module.login.contract;

import com.cydezo.biz.core.base.view.BaseView;

public interface CodeCountdownView extends BaseView {
    void startCountdown();

    void showToast(String str);

    void setCountdown(int countdown);

    void resetCountdown();

    void setButtonText(String str);

    int getCountdown();

    String getPhone();

    int getMaxCountdown();
}
