/*
 * While ChatFlowStrategy rates incoming traffic as busy, allows at most one outgoing chat per
 * minIntervalMs and contributes mode bit 1 on rejection. While idle, every chat passes.
 * Notifications go straight to the base class for counting.
 */
package com.cydezo.biz.strategy.chat;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.ZanNotify;

public class ChatIntervalFlowStrategy extends ChatFlowStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG5 = "ChatIntervalFlowStrategy";

    private final long minIntervalMs;
    /**
     * Time of the last chat accepted while busy; zero until the first busy send.
     */
    private long lastSendElapsedTime = 0;

    public ChatIntervalFlowStrategy(int busyThreshold, long resetIntervalMs, long minIntervalMs) {
        super(1, busyThreshold, resetIntervalMs);

        this.minIntervalMs = minIntervalMs;
    }

    @Override
    public boolean shouldHandleChatUp(ChatUp chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4584, new Class[]{ChatUp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Logger.print(TAG5, (Object) (" [onSendMessage] mAvailable: " + available.get()));
        // When idle, the timestamp is not refreshed, so the first busy send after an idle spell is
        // measured against the last busy send.
        if (!available.get()) {
            return true;
        }

        long current = SystemClock.elapsedRealtime();
        Logger.print(TAG5, (Object) (" [onSendMessage] current: " + current + ", mSendElapsedTime: " + lastSendElapsedTime));

        if (0 == lastSendElapsedTime) {
            lastSendElapsedTime = current;
            Logger.print(TAG5, (Object) " [onSendMessage] mSendElapsedTime, the first time ...");
            return true;
        }

        // Example with 3000 ms: accepted at 10000. At 12000 the gap is 2000, so it is rejected and
        // the base stays 10000. At 13000 the gap is 3000, which is not below 3000, so it passes
        // and becomes the new base.
        if (current - lastSendElapsedTime < minIntervalMs) {
            return false;
        }

        lastSendElapsedTime = current;
        return true;
    }

    @Override
    public boolean shouldHandleZan(ZanNotify zan) {
        return true;
    }

    @Override
    public void onChatNotify(ChatNotify chat) {
        super.onChatNotify(chat);
    }
}
