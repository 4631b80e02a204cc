/*
 * Click listener built with a text and a danmu model. On every click it calls the controller's
 * onMoreAcrossClick with those two values and the clicked View.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.view.View;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

public final class ShowDetailClickListener implements View.OnClickListener {
    private final BaseGiftAcrossController view;
    private final String text;
    private final NewDanmuSocketModel model;

    ShowDetailClickListener(BaseGiftAcrossController view, String text, NewDanmuSocketModel model) {
        this.view = view;
        this.text = text;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        view.onMoreAcrossClick(text, model, v);
    }
}
