/*
 * Flow-based strategy that filters like messages, tagged MODE_SIXTEEN, while letting every chat-up
 * message through and ignoring chat notifies.
 */
package com.cydezo.biz.strategy.chat;

import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.ZanNotify;

public class ChatZanFlowStrategy extends ChatFlowStrategy {

    private static final String TAG8 = "ChatZanFlowStrategy";

    /**
     * The count limit and reset interval go straight to ChatFlowStrategy, which owns the available
     * flag read below.
     */
    public ChatZanFlowStrategy(int maxAllowedCount, long resetInterval) {
        super(ChatStrategy.MODE_SIXTEEN, maxAllowedCount, resetInterval);
    }

    @Override
    public boolean shouldHandleZan(ZanNotify zanNotify) {
        Logger.log(TAG8, "[onShowMessage] mAvailable: " + available);
        // A like is handled only while the inherited available flag reads false.
        return !available.get();
    }

    @Override
    public boolean shouldHandleChatUp(ChatUp chatUp) {
        return true;
    }

    @Override
    public void onChatNotify(ChatNotify chatNotify) {

    }
}
