/*
 * Registration screen contract: the presenter reads the entered code, name, password and mobile,
 * and reports code-sending and nickname-check results.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface IPhoneRgiserView extends IBaseCommView {
    String getPhoneCode();
    void sendCodeSuc();
    void sendCodeError(String mag);
    void checkNickSuc();
    void checkNickError(String msg);
    String getName();
    String getPassWord();
    String getMobile();
}
