package com.dalnolia.live.tv.config;

/**
 * The chat text colours a room uses until its join reply brings the room's own list
 * (RoomJoinResp.optionalTextColors), and again after a TextColorResetEvent: plain white, as
 * 0xRRGGBB like the colours in the chat messages.
 */
public final class TextColors {

    public static final Integer[] DEFAULT_COLORS = {0xFFFFFF};

    private TextColors() {
    }
}
