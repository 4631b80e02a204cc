/*
 * Declares what a screen offers shared base code: navigation to a class with a Bundle, toasts,
 * filtered broadcasts and their receipt, progress display, Handler messages, cleanup and
 * visibility.
 */
package com.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public interface IBaseCommView {
    void to(Class<?> clazz, Bundle bundle);

    void toast(String msg);

    void sendBroadcastFilter(String msgType);

    void onReciver(String msgType, Intent intent);

    Activity getActivity();

    void clearResource();

    Intent getViewIntent();

    Handler getHandler();

    void showProgressBar();

    void hideProgressBar();

    void handlerMsg(Message msg);

    boolean isVisible();
}
