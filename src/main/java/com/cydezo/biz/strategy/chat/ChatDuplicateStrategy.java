/*
 * Drops an outgoing chat whose type and text match one accepted within the last
 * duplicateIntervalMs, and contributes mode bit 4 when it does. shouldHandleChatUp accepts and
 * records the very first chat unconditionally, then defers every later chat to filterDuplicate.
 * filterDuplicate looks up the last accepted time for the chat's ChatLite key in lastSentChats and
 * stores the new time only when the chat passes. Incoming notifications and zans are not filtered,
 * so the decision depends only on what this client sends.
 */
package com.cydezo.biz.strategy.chat;

import android.os.SystemClock;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

import java.util.HashMap;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.ZanNotify;

public class ChatDuplicateStrategy extends ChatStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG3 = "ChatDuplicateStrategy";

    /**
     * A repeat is dropped when its gap from the last accepted copy is at most this value, so a gap
     * exactly equal to it is still a duplicate.
     */
    private final long duplicateIntervalMs;
    /**
     * Zero means no chat yet. It is set once, on the first chat, and only serves to detect that
     * first call.
     */
    private long lastSendElapsedTime = 0;
    /**
     * Keyed by ChatLite, which compares by type and text, so a match does not depend on of()
     * returning the same instance. Entries are never removed
     * here.
     */
    private HashMap<ChatLite, Long> lastSentChats = new HashMap<>();

    public ChatDuplicateStrategy(long duplicateIntervalMs) {
        // Bit 4 is what the regulator ORs into its result mode when this strategy rejects.
        super(4);
        this.duplicateIntervalMs = duplicateIntervalMs;
    }

    @Override
    public boolean shouldHandleChatUp(ChatUp chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4580, new Class[]{ChatUp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // elapsedRealtime counts from boot and does not jump when the wall clock is changed, so
        // gaps stay meaningful.
        long current = SystemClock.elapsedRealtime();
        Logger.print(TAG3, (Object) (", [onSendMessage], chat.type: " + chat.type + ", chat.txt: " + chat.txt + ", current: " + current + ", mSendElapsedTime: " + lastSendElapsedTime));

        if (0 == lastSendElapsedTime) {
            Logger.print(TAG3, (Object) ", [onSendMessage]the first time ...");
            lastSendElapsedTime = current;
            lastSentChats.put(ChatLite.of(chat.type, chat.txt), lastSendElapsedTime);
            return true;
        }

        // A null chat.txt makes ChatLite.of throw IllegalArgumentException here, which propagates
        // to the caller.
        return filterDuplicate(chat, current);
    }

    /**
     * Example with a 10000 ms interval: type 1, hi accepted at 20000. The same chat at 25000 has a
     * gap of 5000, which is not above 10000, so it returns false and the record stays 20000. At
     * 31000 the gap is 11000, so it passes and the record becomes 31000.
     */
    public boolean filterDuplicate(ChatUp chatUp, long current) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatUp, current}, this, changeQuickRedirect, false, 4581, new Class[]{ChatUp.class, long.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean canSend = true;
        ChatLite chatLite = ChatLite.of(chatUp.type, chatUp.txt);
        Long lastChattime = lastSentChats.get(chatLite);
        // Null means no chat with this type and text has passed before, so it is accepted.
        if (null == lastChattime) {
            Logger.print(TAG3, (Object) ", [filter]not duplicate ...");
        } else {
            Logger.print(TAG3, (Object) ", [filter]is duplicate ...");
            long elapsedTime = current - lastChattime;
            if (elapsedTime > duplicateIntervalMs) {
                Logger.print(TAG3, (Object) ", [filter]is duplicate, but interval is enough ...");
            } else {
                // A rejected chat does not refresh its time, so repeated spam passes again once
                // the interval since the last accepted copy has gone by.
                canSend = false;
                Logger.print(TAG3, (Object) (" [filter] discard duplicate" + ", chatLite.type: " + chatLite.type + ", chatLite.text: " + chatLite.text + ", elapsedTime: " + current));
            }
        }

        if (canSend) {
            Logger.print(TAG3, (Object) (" [filter] put to record" + ", chatLite.type: " + chatLite.type + ", chatLite.text: " + chatLite.text + ", elapsedTime: " + current));
            lastSentChats.put(chatLite, current);
        }

        return canSend;
    }

    @Override
    public boolean shouldHandleZan(ZanNotify zan) {
        return true;
    }

    @Override
    public void onChatNotify(ChatNotify chat) {
        // do nothing
    }

    /**
     * Value key for lastSentChats. equals and hashCode both use type and text, so equal chats find
     * the same entry.
     */
    private static final class ChatLite {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String TAG = "ChatLite";
        public final int type;
        public final String text;

        /**
         * The cache is emptied when it already holds more than 100 entries, i.e. on the call that
         * finds 101. The new key is then added as its only entry.
         */
        private static final int MAX_CACHE_SIZE = 100;
        /**
         * Static, so one cache is shared by every ChatDuplicateStrategy instance. Clearing it only
         * loses cached instances, not lastSentChats records, because keys compare by value.
         */
        private static final HashMap<Pair<Integer, String>, ChatLite> cache = new HashMap<>();

        private ChatLite(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatLite)) {
                return false;
            }
            ChatLite other = (ChatLite) o;
            return type == other.type && text.equals(other.text);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal type and text give equal hashes.
            return 31 * type + text.hashCode();
        }

        public static final ChatLite of(int type, String text) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, text}, null, changeQuickRedirect, true, 4582, new Class[]{int.class, String.class}, ChatLite.class);
            if (proxyResult.isSupported) {
                return (ChatLite) proxyResult.result;
            }

            // Rejected here because equals and hashCode dereference text.
            if (text == null) {
                throw new IllegalArgumentException("text should NOT be null!");
            }

            if (cache.size() > MAX_CACHE_SIZE) {
                Logger.print(TAG, (Object) "[create] sObjectMap.clear() ...");
                cache.clear();
            }

            // Pair compares both components by equals, so any string with the same content and the
            // same type hits the cached instance.
            Pair<Integer, String> pair = Pair.create(type, text);
            ChatLite instance = cache.get(pair);
            if (null == instance) {
                Logger.print(TAG, (Object) "[create] object miss ...");
                instance = new ChatLite(type, text);
                cache.put(pair, instance);
            } else {
                Logger.print(TAG, (Object) "[create] object hit ...");
            }

            return instance;
        }
    }
}
