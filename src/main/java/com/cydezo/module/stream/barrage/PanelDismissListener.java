/*
 * Calls clearBeautySettingPopup on the panel it was built with each time the beauty-setting popup
 * is dismissed.
 */
package com.cydezo.module.stream.barrage;

import android.widget.PopupWindow;

/**
 * Dismiss callback for the beauty setting popup.
 */
public final class PanelDismissListener implements PopupWindow.OnDismissListener {

    private final BarragePanel panel;

    PanelDismissListener(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.clearBeautySettingPopup();
    }
}
