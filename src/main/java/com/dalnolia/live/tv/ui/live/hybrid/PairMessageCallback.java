/*
 * Callback contract receiving an event name together with its content.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

public interface PairMessageCallback {
    void onPairMessage(String event, String content);
}
