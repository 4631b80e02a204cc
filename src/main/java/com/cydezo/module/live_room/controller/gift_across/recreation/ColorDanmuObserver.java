/*
 * LiveData observer that forwards each color-danmu state to the recreation presenter. Values must
 * be non-null Booleans, or the cast or the unboxing throws.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import android.arch.lifecycle.Observer;

public final class ColorDanmuObserver implements Observer {

    private final RecreationGiftAcrossPresenter presenter;

    ColorDanmuObserver(RecreationGiftAcrossPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object o) {
        presenter.setColorDanmuReady((Boolean) o);
    }
}
