/*
 * Presenter for the claw list screen that forwards attach and detach to BasePresenter without
 * extra work.
 */
package com.lanvenix.wawalist;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;

/**
 * 功能描述：抓娃娃容器Presenter
 */

public class WawaListPresenter extends BasePresenter<WawaListContract.View> implements WawaListContract.Presenter {

    @Override
    public void attachView(WawaListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public boolean initWithIntent(Intent intent) {
        // Returns true for every intent, so launching the screen needs no extras.
        return true;
    }

}
