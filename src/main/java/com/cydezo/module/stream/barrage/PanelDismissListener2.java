/*
 * Calls clearChatPopup on the panel it was built with each time the chat popup is dismissed.
 */
package com.cydezo.module.stream.barrage;

import android.widget.PopupWindow;

/**
 * Dismiss callback for the chat popup.
 */
public final class PanelDismissListener2 implements PopupWindow.OnDismissListener {

    private final BarragePanel panel;

    PanelDismissListener2(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.clearChatPopup();
    }
}
