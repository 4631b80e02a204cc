/*
 * Contract a screen implements for BasePresenter. The presenter reaches the activity and handler
 * through it, and forwards each received broadcast to onReceive before its own receive hook.
 */
package com.cydezo.biz.core.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

@Deprecated
public interface BaseView {

    void showProgressBar();

    void hideProgressBar();


    void toast(String msg);


    Intent getViewIntent();

    Activity getActivity();

    boolean isVisible();
    void onReceive(String action, Intent data);

    void to(Class<?> clazz, Bundle args);

    void handlerMsg(Message message);

    Handler getHandler();

    void clearResource();
}
