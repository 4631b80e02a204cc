/*
 * Presenter with no behavior of its own: initData and message handling do nothing, and onDestroy
 * only runs the BasePresenter teardown.
 */
package com.cydezo.module.setting.presenter;

import android.os.Bundle;
import android.os.Message;

import com.cydezo.biz.core.base.presenter.BasePresenter;

public
class EmptyPresenter extends BasePresenter {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void handMsg(Message message) {

    }
}
