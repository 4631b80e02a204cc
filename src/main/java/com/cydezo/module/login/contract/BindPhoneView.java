/*
 * Declares a phone-binding screen that supplies phone and password input, can clear it and reports
 * whether it is valid.
 */
package com.cydezo.module.login.contract;

import com.cydezo.biz.core.base.view.BaseView;

public interface BindPhoneView extends BaseView {
    String getPhone();

    void setPhone(String phone);

    String getPassword();

    void clearInput();

    boolean isValid();
}
