/*
 * Forwards across visibility changes inside DoubleSingleDanmuView to the controller: each
 * onCanShowAcrossChanged call passes the flag to updateAcrossState, which posts it into the
 * LiveData of ColorDanmuStateViewModel.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import com.cydezo.module.live_room.widget.danmu_view.DoubleSingleDanmuView;

/**
 * DoubleSingleDanmuView内部跨服飘屏可见性改变监听器
 *
 */

public final class ColorDanmuAcrossListener implements DoubleSingleDanmuView.CanShowAcrossListener {
    private final ColorDanmuController controller;

    ColorDanmuAcrossListener(ColorDanmuController controller) {
        this.controller = controller;
    }

    @Override
    public void onCanShowAcrossChanged(boolean canShow) {
        controller.updateAcrossState(canShow);
    }
}
