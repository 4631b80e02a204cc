package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;

/**
 * Receives the messages pushed by the game gateway (chat, notices).
 */
public interface MessageCallback {
    void revMessage(BaseMessage message);
}
