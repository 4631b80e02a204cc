/*
 * Forwards clicks on the panel's empty top area to MorePanel.onTopEmptyClick, which hides the
 * panel.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.view.View;

final class MorePanelTopClickListener implements View.OnClickListener {
    private final MorePanel panel;

    MorePanelTopClickListener(MorePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onTopEmptyClick(v);
    }
}
