/*
 * Declares a password-reset screen that supplies the phone, new password and verification code,
 * and redraws itself on request.
 */
package com.cydezo.module.login.contract;

import com.cydezo.biz.core.base.view.BaseView;

public interface ResetPasswordView extends BaseView {

    void refreshView();

    String getPhone();

    String getPassword();

    String getCode();
}
