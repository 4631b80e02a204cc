/*
 * Runnable that hands one deferred danmu back to GameHorDanmuController.showNormalDanmu; showDanmu
 * posts it on GameDanmuView so that view's first message appears one second late.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

/**
 * 延迟展示首条弹幕
 */
public final class DelayedNormalDanmuTask implements Runnable {
    private final GameHorDanmuController controller;
    private final NewDanmuSocketModel model;

    DelayedNormalDanmuTask(GameHorDanmuController controller, NewDanmuSocketModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        // Goes through showNormalDanmu so a controller destroyed during the delay skips it.
        controller.showNormalDanmu(this.model);
    }
}
