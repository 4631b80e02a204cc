/*
 * Raw LiveData observer that the presenter registers on the across LiveData; each change is cast
 * to Boolean and passed to onAcrossStateChanged together with the view it holds.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import android.arch.lifecycle.Observer;

public final class ColorDanmuStateObserver implements Observer {
    private final ColorDanmuPresenter presenter;
    private final ColorDanmuContract.ColorDanmuViewContract view;

    ColorDanmuStateObserver(ColorDanmuPresenter presenter, ColorDanmuContract.ColorDanmuViewContract view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onChanged(Object hasAcross) {
        presenter.onAcrossStateChanged(view, (Boolean) hasAcross);
    }
}
