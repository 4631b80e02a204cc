/*
 * Declares a screen that exposes only the SMS code the user typed.
 */
package com.cydezo.module.login.contract;

import com.cydezo.biz.core.base.view.BaseView;

public interface SmsCodeView extends BaseView {
    String getSmsCode();
}
