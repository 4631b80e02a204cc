package com.prinonix.lib.sdk.danmaku;

/**
 * Told when a chat message could not be sent.
 */
public interface DanmakuCallback {
    void onErr(int code, String reason);
}
