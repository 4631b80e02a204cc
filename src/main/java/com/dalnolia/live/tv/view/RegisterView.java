package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The phone registration screen.
 */
public interface RegisterView extends IBaseCommView {

    boolean needsNickCheck();

    String getNickname();

    String getPassword();

    String getPhone();

    String getCode();

    int getGender();

    void onCodeSent();

    /** A code request or check failed; hint says why. */
    void onError(String hint);

    void showNickOk();

    void showNickError(String error);

    void slideToNick();
}
