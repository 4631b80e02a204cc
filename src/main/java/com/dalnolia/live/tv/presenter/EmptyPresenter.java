/*
 * Presenter whose lifecycle and message hooks all do nothing, for screens that need a
 * BasePresenter but no presenter logic.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.cydezo.biz.core.base.presenter.BasePresenter;

/**
 * desc : 空的presenter
 */
public class EmptyPresenter extends BasePresenter {

    private static final String TAG = "b";


    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
