package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The email binding check.
 */
public interface ICheckEmailView extends IBaseCommView {

    void setEmailText(String email);

    String getToken();

    void onBindDone();
}
