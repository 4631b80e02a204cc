/*
 * Parse callback for the badge's waiting loop: on success it stores the drawable in RedPacketCache
 * under key 6, so playWaitingAnim can reuse it, and plays it on the controller's loadingView.
 */
package com.cydezo.module.live_room.controller.red_packet;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;

import java.lang.ref.SoftReference;

public class WaitingAnimCallback implements SVGAParser.ParseCompletion {
    final RedPacketViewController controller;

    WaitingAnimCallback(RedPacketViewController controller) {
        this.controller = controller;
    }

    /**
     * A parse error is ignored, which leaves loadingView without the loop.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SvgPlayerCallback player = new SvgPlayerCallback(controller.loadingView, null);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        SoftReference<SVGADrawable> reference = new SoftReference<>(drawable);
        RedPacketCache.getInstance().svgaCache.put(6, reference);
        player.setListener(() -> {
        });
        // startPlayback with true mirrors the cached branch of playWaitingAnim; the empty listener
        // means nothing follows playback.
        player.startPlayback(drawable, true);
    }
}
