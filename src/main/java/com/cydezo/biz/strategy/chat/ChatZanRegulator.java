/*
 * Keeps a set of chat strategies, starting with one default flow strategy, and asks each of them
 * about incoming like messages and passes each chat notify to every one of them.
 */
package com.cydezo.biz.strategy.chat;

import android.util.Pair;

import com.cydezo.lib.util.TimeIntervalConstants;

import java.util.HashSet;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;

public class ChatZanRegulator{

    private static final String TAG = "ChatZanRegulator";

    /**
     * As a HashSet, adding the same strategy twice keeps one entry, and strategies are asked in no
     * fixed order.
     */
    private HashSet<ChatStrategy> strategies = new HashSet<>();

    public ChatZanRegulator() {
        registerDefaultStrategies();
    }

    private void registerDefaultStrategies() {
        // The default strategy allows a count of 10 with a five-second reset interval.
        addStrategy(new ChatZanFlowStrategy(10, TimeIntervalConstants.SecondMultiples.fiveSecondsMillis));
    }

    /**
     * Returns true for any non-null strategy, even one already in the set.
     */
    public boolean addStrategy(ChatStrategy strategy) {
        if (strategy == null) {
            return false;
        }
        strategies.add(strategy);
        return true;
    }

    public boolean removeStrategy(ChatStrategy strategy) {
        if (strategy == null) {
            return false;
        }
        return strategies.remove(strategy);
    }

    /**
     * Returns (handle, mode), where mode ORs the bits of every strategy that rejects. For example,
     * if strategies with modes 1 and 16 both reject, the result is (false, 17); if none reject, it
     * is (true, 0).
     */
    public Pair<Boolean, Integer> checkZanNotify(ZanNotify zanNotify) {
        boolean shouldHandleDan = true; // 默认是处理弹幕的
        int mode = 0;
        for (ChatStrategy strategy : strategies) {
            if (!strategy.shouldHandleZan(zanNotify)) {
                shouldHandleDan = false;
                mode |= strategy.mode;
            }
        }
        return Pair.create(shouldHandleDan, mode);
    }

    public void dispatchChatNotify(ChatNotify chatNotify) {
        for (ChatStrategy strategy : strategies) {
            strategy.onChatNotify(chatNotify);
        }
    }
}
