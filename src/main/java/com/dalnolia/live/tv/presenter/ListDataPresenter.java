/*
 * Binds an IListDataView to the base presenter with no behavior of its own: it handles no messages
 * and loads nothing on init.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.IListDataView;

public class ListDataPresenter extends BaseCommPresenter<IListDataView> {
    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

}
