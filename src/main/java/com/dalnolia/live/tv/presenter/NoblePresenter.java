package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.view.NobleView;

/**
 * Presenter of the room's full noble list. The list itself arrives with the room's
 * BROAD_NOBLE_LIST broadcast, which the view keeps; loading it means having the view redraw it.
 */
public class NoblePresenter extends BaseCommPresenter<NobleView> {

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadNobleList() {
        if (iView != null) {
            iView.refreshNobleList();
        }
    }
}
