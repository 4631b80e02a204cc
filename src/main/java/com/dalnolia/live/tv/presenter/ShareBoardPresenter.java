/*
 * Presenter for the share board view; its message and data handlers are empty, so it adds no
 * behaviour beyond BaseCommPresenter.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.IShareBoardView;

public class ShareBoardPresenter extends BaseCommPresenter<IShareBoardView> {

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }
}
