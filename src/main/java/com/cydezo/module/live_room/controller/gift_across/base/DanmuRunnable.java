/*
 * Wraps one controller and one danmu model so that opening the model's target can be scheduled as
 * a Runnable. run() passes the captured model to openTargetUrl.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

public final class DanmuRunnable implements Runnable {
    private final BaseGiftAcrossController view;
    private final NewDanmuSocketModel model;

    DanmuRunnable(BaseGiftAcrossController view, NewDanmuSocketModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void run() {
        view.openTargetUrl(model);
    }
}
