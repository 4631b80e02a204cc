package com.dalnolia.live.tv.ui.live;

/**
 * Receives the emoji tapped on an EmojiPageFragment page; "/DEL" stands for the delete key.
 */
public interface EmojiInputListener {
    void onEmojiSelected(String emoji);
}
