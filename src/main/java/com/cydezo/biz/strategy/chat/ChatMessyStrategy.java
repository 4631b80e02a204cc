/*
 * Throttles runs of chats that contain no CJK characters, and contributes mode bit 8 on rejection.
 * The first non-CJK chat after the first send only raises messy. While messy, further non-CJK
 * chats need intervalMs since the last accepted chat. Messy ends when a CJK chat arrives more than
 * intervalMs after the last accepted one. Incoming notifications are ignored.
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

public class ChatMessyStrategy extends ChatStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG7 = "ChatMessyStrategy";

    private final long intervalMs;
    /**
     * Raised by an accepted non-CJK chat and cleared only by a CJK chat after a gap above
     * intervalMs.
     */
    private boolean messy = false;
    /**
     * Updated on every accepted chat, CJK or not, but not on rejected ones.
     */
    private long lastSendElapsedTime = 0;

    public ChatMessyStrategy(long intervalMs) {
        super(8);

        this.intervalMs = intervalMs;
    }

    @Override
    public boolean shouldHandleChatUp(ChatUp chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4586, new Class[]{ChatUp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Logger.print(TAG7, (Object) (" [onSendMessage] mAvailable: " + messy + ", chat.type: " + chat.type + ", chat.txt: " + chat.txt));

        long current = SystemClock.elapsedRealtime();
        Logger.print(TAG7, (Object) (" [onSendMessage] current: " + current + ", mSendElapsedTime: " + lastSendElapsedTime));

        // The very first chat passes and only sets the time, so its text does not affect messy.
        if (0 == lastSendElapsedTime) {
            lastSendElapsedTime = current;
            return true;
        }

        if (!messy) {
            if (!containsCjk(chat.txt)) {
                messy = true;
            }
            lastSendElapsedTime = current;
            return true;
        }

        // Example with 5000 ms: first chat at 0. hello at 1000 raises messy and passes. hi at 3000
        // has a gap of 2000, so it is rejected. ok at 7000 has a gap of 6000, which is not below
        // 5000, so it passes. A CJK chat at 13000 has a gap of 6000, so messy is cleared.
        if (!containsCjk(chat.txt)) {
            if (current - lastSendElapsedTime < intervalMs) {
                return false;
            }
            lastSendElapsedTime = current;
            return true;
        }

        final long diff = current - lastSendElapsedTime;
        if (diff > intervalMs) {
            messy = false;
        }
        lastSendElapsedTime = current;
        return true;
    }

    /**
     * Null or empty text returns false, so it counts as non-CJK and can raise or be throttled by
     * messy.
     */
    private static final boolean containsCjk(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 4587, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (null == text || text.length() == 0) {
            return false;
        }

        char[] chars = text.toCharArray();
        for (char ch : chars) {
            if (isCjkChar(ch)) {
                return true;
            }
        }

        return false;
    }

    private static final boolean isCjkChar(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 4588, new Class[]{char.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The accepted blocks include general punctuation and halfwidth/fullwidth forms. For
        // example, a text holding only the ellipsis character U+2026 counts as CJK.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
                (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
                (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
                (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
                (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) ||
                (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) ||
                (block == Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    @Override
    public boolean shouldHandleZan(ZanNotify zan) {
        return true;
    }

    @Override
    public void onChatNotify(ChatNotify chat) {
        // do nothing
    }
}
