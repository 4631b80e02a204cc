/*
 * Email step contract: the presenter reads email and captcha, then reports success or an error
 * message.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface ISendEmailView extends IBaseCommView {
    String getEmail();

    String getCaptcha();

    void onSuccess();

    void showError(String msg);
}
