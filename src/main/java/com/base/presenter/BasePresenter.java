package com.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.base.view.IBaseCommView;

/**
 * The presenter of an older screen: the screen creates it, hands itself over with setIView and
 * forwards its lifecycle and its handler messages to it.
 */
public abstract class BasePresenter<V extends IBaseCommView> {
    protected V iView;
    private long mCreateTime;
    /** Seconds between firstShow and onDestory. */
    protected long mTimeLength;

    public void setIView(V iView) {
        this.iView = iView;
    }

    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle saveInstnce);

    public void handMsg(Message msg) {
    }

    /** Called when the screen is shown for the first time. */
    public void firstShow() {
        mCreateTime = System.currentTimeMillis() / 1000;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onDestory() {
        mTimeLength = System.currentTimeMillis() / 1000 - mCreateTime;
    }

    /** Both accessors go through the view, so they need setIView first. */
    public Handler getHandler() {
        return iView.getHandler();
    }

    public Activity getActivity() {
        return iView.getActivity();
    }
}
