package com.dalnolia.live.tv.share;

/**
 * A view that shows share targets; besides the channels it offers copying the share link.
 */
public interface ShareDisplay {
    void copyLink();
}
