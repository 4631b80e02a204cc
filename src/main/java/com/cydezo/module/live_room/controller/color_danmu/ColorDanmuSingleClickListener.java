/*
 * Forwards clicks on a single danmu inside DoubleSingleDanmuView to the controller. The clicked
 * uid and across flag go to logDanmuClick, which tracks the event and opens that user's card.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import com.cydezo.module.live_room.widget.danmu_view.DoubleSingleDanmuView;

/**
 * DoubleSingleDanmuView内部飘屏点击回调
 *
 */

public final class ColorDanmuSingleClickListener implements DoubleSingleDanmuView.SingleDanmuClickListener {
    private final ColorDanmuController controller;

    ColorDanmuSingleClickListener(ColorDanmuController controller) {
        this.controller = controller;
    }

    @Override
    public void onSingleDanmuClick(int uid, boolean across) {
        controller.logDanmuClick(uid, across);
    }
}
