/*
 * Presenter bound to a RoomPresenter view type whose init and message hooks do nothing, leaving
 * all behaviour to BasePresenter.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.dalnolia.live.tv.view.RoomPresenter;
import com.cydezo.biz.core.base.presenter.BasePresenter;

public class SimplePresenter extends BasePresenter<RoomPresenter> {
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void handMsg(Message msg) {

    }

}
