/*
 * Forwards the medal emoji icon click from the send view to its panel, which marks the panel to
 * stay open.
 */
package com.cydezo.module.stream.barrage;

import com.cydezo.biz.sendpanel.SendBarrageView;

/**
 * Callback instance for barrage emoji icon click.
 */
public final class BarrageCallback implements SendBarrageView.MedalEmojiClickListener {

    private final BarragePanel panel;

    BarrageCallback(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onIconClick() {
        panel.markKeepPanelOpen();
    }
}
