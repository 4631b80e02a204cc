/*
 * Runnable that showDanmuWithFlag posts to delay the first message. It keeps the controller, model
 * and across flag, and when it runs on the view's queue it calls showDanmuNow with them.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;

/**
 * delay 任务
 *
 */

public final class ColorDanmuDelayedShow implements Runnable {
    private final ColorDanmuController controller;
    private final NewDanmuSocketModel model;
    private final boolean across;

    ColorDanmuDelayedShow(ColorDanmuController controller, NewDanmuSocketModel model, boolean across) {
        this.controller = controller;
        this.model = model;
        this.across = across;
    }

    @Override
    public void run() {
        controller.showDanmuNow(model, across);
    }
}
