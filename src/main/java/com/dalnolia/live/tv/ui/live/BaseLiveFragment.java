/*
 * Abstract base for live-room fragments that holds a roomInfo field for subclasses; here its
 * widget setup, room-info setter and click handler have empty bodies.
 */
package com.dalnolia.live.tv.ui.live;

import android.view.View;

import com.base.fragment.BaseCommFragment;
import com.base.presenter.BasePresenter;
import com.dalnolia.live.tv.model.RoomInfoModel;

public abstract class BaseLiveFragment<P extends BasePresenter> extends BaseCommFragment<P> {

    protected RoomInfoModel roomInfo;

    @Override
    protected void initAllWidget(View rootView) {
    }

    public void setRoomInfo(RoomInfoModel roomInfo) {
    }

    @Override
    protected void clickView(View v) {

    }

}
