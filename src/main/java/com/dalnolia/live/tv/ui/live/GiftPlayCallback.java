package com.dalnolia.live.tv.ui.live;

/**
 * Told by a gift view when one gift animation has finished playing.
 */
public interface GiftPlayCallback {
    void onPlayFinished();
}
