/*
 * Presenter for the picture-pick view; it handles no messages and loads no data.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.IPicturePickView;

public class PicturePickPresenter extends BaseCommPresenter<IPicturePickView> {
    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }
}
