/*
 * Process-wide holder of the normal chat strategies. It vets each outgoing chat and passes each
 * incoming notification to every strategy. checkChat asks every strategy without stopping at the
 * first rejection, so each one updates its own timing state on every call. It returns whether all
 * passed, together with the OR of the rejecting strategies' mode bits. init installs the default
 * six strategies, reset rebuilds them as new instances, and release leaves the set empty.
 */
package com.cydezo.biz.strategy.chat;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.TimeIntervalConstants;

import java.util.HashSet;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;

/**
 * 普通弹幕的规则调谐器
 */

public class ChatNormalRegulator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChatNormalRegulator";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ChatNormalRegulator instance;

    private HashSet<ChatStrategy> strategies = new HashSet<>();
    private ChatDuplicateStrategy duplicateStrategy;
    private ChatMessyStrategy messyStrategy;

    private ChatNormalRegulator() {
        init();
    }

    public static ChatNormalRegulator getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4589, new Class[]{}, ChatNormalRegulator.class);
        if (proxyResult.isSupported) {
            return (ChatNormalRegulator) proxyResult.result;
        }

        if (null == instance) {
            synchronized (ChatNormalRegulator.class) {
                if (null == instance) {
                    instance = new ChatNormalRegulator();
                }
            }
        }

        return instance;
    }

    private void init() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4590, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Each pair differs in busy threshold. The 30-count strategies engage only on heavier
        // incoming traffic, with level 8 or the six-second spacing. The 15-count ones engage
        // sooner, with level 5 or the three-second spacing. All four use the five-second window
        // and keep separate counters.
        addStrategy(new ChatLevelFlowStrategy(30, TimeIntervalConstants.SecondMultiples.fiveSecondsMillis, 8));
        addStrategy(new ChatLevelFlowStrategy(15, TimeIntervalConstants.SecondMultiples.fiveSecondsMillis, 5));
        addStrategy(new ChatIntervalFlowStrategy(30, TimeIntervalConstants.SecondMultiples.fiveSecondsMillis, TimeIntervalConstants.SecondMultiples.sixSecondsMillis));
        addStrategy(new ChatIntervalFlowStrategy(15, TimeIntervalConstants.SecondMultiples.fiveSecondsMillis, TimeIntervalConstants.SecondMultiples.threeSecondsMillis));
        duplicateStrategy = new ChatDuplicateStrategy(TimeIntervalConstants.SecondMultiples.tenSecondsMillis);
        addStrategy(duplicateStrategy);
        messyStrategy = new ChatMessyStrategy(TimeIntervalConstants.SecondMultiples.fiveSecondsMillis);
        addStrategy(messyStrategy);
    }

    public boolean addStrategy(ChatStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 4591, new Class[]{ChatStrategy.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (null == strategy) {
            return false;
        }

        // Returns true for any non-null strategy, even if the set already held it, because the add
        // result is ignored.
        strategies.add(strategy);
        return true;
    }

    public boolean removeStrategy(ChatStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 4592, new Class[]{ChatStrategy.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (null == strategy) {
            return false;
        }

        return strategies.remove(strategy);
    }

    public void reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4593, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // init only adds, so strategies already in the set are cleared first.
        clearStrategies();
        init();
    }

    public void release() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4594, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        clearStrategies();
    }

    private void clearStrategies() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4595, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        strategies.clear();
    }

    public Pair<Boolean, Integer> checkChat(ChatUp chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4596, new Class[]{ChatUp.class}, Pair.class);
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        }

        boolean pass = true;
        int mode = 0;
        // HashSet order is unspecified, but every strategy is called and each decides alone, so
        // the order does not change the result. An empty set gives (true, 0).
        for (ChatStrategy strategy : strategies) {
            if (!strategy.shouldHandleChatUp(chat)) {
                // Example: the interval strategy (1) and the duplicate strategy (4) reject, giving
                // (false, 5). Two strategies share bit 1 and two share bit 2, so the bits do not
                // identify which instance rejected.
                mode = mode | strategy.mode;
                pass = false;
            }
        }

        return Pair.create(pass, mode);
    }

    public void dispatchNotify(ChatNotify chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4597, new Class[]{ChatNotify.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        for (ChatStrategy strategy : strategies) {
            // Only the flow strategies count these; the duplicate and messy strategies ignore
            // them.
            strategy.onChatNotify(chat);
        }
    }
}
