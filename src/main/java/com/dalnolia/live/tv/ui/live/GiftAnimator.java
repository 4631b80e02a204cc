package com.dalnolia.live.tv.ui.live;

import android.view.View;

import com.cydezo.biz.core.event.GiftAnimEvent;
import com.opensource.svgaplayer.SVGAImageView;

import la.ixlevel.live.widget.animate.GiftView;

/**
 * Drives the room's large gift views (the frame animation and the SVGA player) from gift
 * animation events. A {@link GiftAnimEvent} reports that the animation of one gift message has
 * run to its end: the views showing it are stopped and hidden, each message id once.
 */
public class GiftAnimator {
    private GiftView giftView;
    private SVGAImageView svgaView;
    private long lastMsgId = -1;

    public GiftAnimator(GiftView giftView, SVGAImageView svgaView) {
        this.giftView = giftView;
        this.svgaView = svgaView;
    }

    public void play(GiftAnimEvent event) {
        if (event == null || event.msgId == lastMsgId) {
            return;
        }
        lastMsgId = event.msgId;
        if (giftView != null) {
            giftView.stopGift();
        }
        if (svgaView != null) {
            svgaView.stopAnimation();
            svgaView.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (giftView != null) {
            giftView.clearQueue();
            giftView.stopGift();
        }
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
        giftView = null;
        svgaView = null;
    }
}
