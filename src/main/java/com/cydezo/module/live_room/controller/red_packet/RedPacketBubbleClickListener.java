/*
 * Forwards a click on a floating bubble to the controller's onBubbleSelected. The clicked
 * BubbleView is passed on unchanged, so the controller decides what selecting that bubble means.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.biz.widget.bubble.BubbleView;
import com.cydezo.biz.widget.bubble.FloatBubbleLayoutTv;

/**
 * bubble click listener
 */
public final class RedPacketBubbleClickListener implements FloatBubbleLayoutTv.OnBubbleItemClickListener {


    private final RedPacketViewController view;

    RedPacketBubbleClickListener(RedPacketViewController view) {
        this.view = view;
    }

    @Override
    public void onBubbleClick(BubbleView bubblePopupView) {
        view.onBubbleSelected(bubblePopupView);
    }
}
