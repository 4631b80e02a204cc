/*
 * Contract for sending a chat message with a DanmakuCallback and for toggling a MessageCallback
 * registration with a boolean flag.
 */
package com.prinonix.lib.sdk.danmaku;

import com.prinonix.lib.sdk.game.MessageCallback;

public interface DanmakuManager {
    void sendDanmakuMsg(String msg, DanmakuCallback callback);

    public void register(MessageCallback callback, boolean register);

}
