/*
 * While ChatFlowStrategy rates incoming traffic as busy, passes an outgoing chat only if the
 * current user's level is at least level, and contributes mode bit 2 on rejection. When idle, or
 * when UserInfoCache has no current user, every chat passes.
 */
package com.cydezo.biz.strategy.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.ZanNotify;

public class ChatLevelFlowStrategy extends ChatFlowStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG6 = "ChatLevelFlowStrategy";

    private final int level;

    public ChatLevelFlowStrategy(int busyThreshold, long resetIntervalMs, int level) {
        super(2, busyThreshold, resetIntervalMs);

        this.level = level;
    }

    @Override
    public boolean shouldHandleChatUp(ChatUp chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4585, new Class[]{ChatUp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Logger.print(TAG6, (Object) ("[onSendMessage] mAvailable: " + available));
        if (!available.get()) {
            return true;
        }

        User user = UserInfoCache.getCurrentUser();
        if (null == user) {
            return true;
        }

        // Example with level 5: a user at level 4 is rejected while busy; a user at level 5
        // passes.
        return user.level >= level;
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
