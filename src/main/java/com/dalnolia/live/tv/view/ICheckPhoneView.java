package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The phone binding check.
 */
public interface ICheckPhoneView extends IBaseCommView {

    String getPhone();

    String getToken();

    void onSuccess();

    void showError(String error);
}
