/*
 * Runnable that hands one deferred danmu and its already computed type back to
 * GameHorDanmuController.showGeneralDanmu; showDanmu posts it on the general danmu view so the
 * first general message appears one second late.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

/**
 * 延迟展示首条弹幕
 */
public final class DelayedGeneralDanmuTask implements Runnable {
    private final GameHorDanmuController controller;
    private final NewDanmuSocketModel model;
    private final int type;

    DelayedGeneralDanmuTask(GameHorDanmuController controller, NewDanmuSocketModel model, int type) {
        this.controller = controller;
        this.model = model;
        this.type = type;
    }

    @Override
    public void run() {
        // Goes through showGeneralDanmu, not addDanmu directly, so the controller's destroyed-view
        // guard applies.
        controller.showGeneralDanmu(this.model, this.type);
    }
}
