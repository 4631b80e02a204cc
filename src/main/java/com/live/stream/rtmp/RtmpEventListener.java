package com.live.stream.rtmp;

import android.util.SparseArray;

/**
 * Connection events of RtmpMuxer: seconds spent reconnecting so far, and streaming events (1
 * connected, -1 connection lost).
 */
public interface RtmpEventListener {
    void onReConnectSecond(long seconds);

    void onStreamingEvent(int evt);

    /** Messages for the reconnect second counts worth telling the anchor about. */
    default SparseArray<String> getReconnectMessages() {
        SparseArray<String> messages = new SparseArray<>();
        messages.put(3, "network is weak, reconnecting");
        messages.put(6, "still reconnecting");
        messages.put(12, "reconnecting failed for 12 seconds");
        return messages;
    }
}
