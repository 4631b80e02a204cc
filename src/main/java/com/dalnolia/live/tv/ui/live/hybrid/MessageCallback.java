/*
 * Callback contract that receives one string of message content.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

public interface MessageCallback {
    void onMessage(String content);
}
