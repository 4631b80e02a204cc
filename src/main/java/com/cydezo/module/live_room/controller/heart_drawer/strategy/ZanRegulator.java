/*
 * Combines several ZanStrategy instances into one verdict for an outgoing ZanUp. The constructor
 * registers an interval strategy with maxSendCount 2 over secondMillis, and further strategies can
 * be added or removed. checkZan asks every strategy and passes only when none of them rejects.
 * onNotify does nothing.
 */
package com.cydezo.module.live_room.controller.heart_drawer.strategy;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.TimeIntervalConstants;

import java.util.HashSet;

import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.proto.gateway.ZanUp;

public class ZanRegulator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ZanRegulator";
    /**
     * A HashSet, so iteration order is unspecified and adding the same instance twice keeps only
     * one. The strategies here do not override equals, so membership is by identity.
     */
    private HashSet<ZanStrategy> strategies = new HashSet<>();

    public ZanRegulator() {
        registerDefaults();
    }



    private void registerDefaults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // limit the zan count
        addStrategy(new ZanIntervalStrategy(2, TimeIntervalConstants.SecondMultiples.secondMillis));
    }



    public boolean addStrategy(ZanStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 10716, new Class[]{ZanStrategy.class}, Boolean.TYPE);

        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // false tells the caller that nothing was added.
        if (null == strategy) {
            return false;
        }
        strategies.add(strategy);
        return true;
    }


    public boolean removeStrategy(ZanStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 10717, new Class[]{ZanStrategy.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (null == strategy) {
            return false;
        }
        // Returns false when the strategy was not registered.
        return strategies.remove(strategy);
    }

    public Pair<Boolean, Integer> checkZan(ZanUp zanUp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zanUp}, this, changeQuickRedirect, false, 10718, new Class[]{ZanUp.class}, Pair.class);
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        }
        boolean successful = true;
        int flags = 0;
        // There is no short-circuit, so every strategy's canSend runs even after one has failed,
        // and each interval strategy counts this zan whether or not it is sent. Example: two
        // type-1 strategies that both reject give (false, 1), because flags is the OR of the
        // rejecting types.
        for (ZanStrategy strategy : strategies) {
            if (!strategy.canSend(zanUp)) {
                successful = false;
                flags |= strategy.type;
            }
        }
        // With no strategies registered, the result is (true, 0).
        return Pair.create(successful, flags);
    }

    public void onNotify(ZanNotify zanNotify) {

    }
}
