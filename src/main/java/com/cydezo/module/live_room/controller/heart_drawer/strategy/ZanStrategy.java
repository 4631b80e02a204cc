/*
 * Base for zan rate rules. Subclasses decide whether a ZanUp may be sent and may react to a
 * ZanNotify, and each carries a type that is checked when it is constructed.
 */
package com.cydezo.module.live_room.controller.heart_drawer.strategy;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.proto.gateway.ZanUp;

public abstract class ZanStrategy {
    private static final String TAG = "ZanStrategy";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int TYPE_DEFAULT = 0;
    protected static final int TYPE_LIMITED = 1;
    /**
     * Only 1 (TYPE_LIMITED) is registered, so the constructor rejects TYPE_DEFAULT and every other
     * value with an IllegalArgumentException.
     */
    private static HashSet<Integer> VALID_TYPES = new HashSet<>();
    /**
     * Used as a bit flag that ZanRegulator.checkZan ORs into its result for each rejecting
     * strategy.
     */
    public final int type;

    static {
        VALID_TYPES.add(Integer.valueOf(1));
    }

    public abstract boolean canSend(ZanUp zanUp);

    public abstract void onNotify(ZanNotify zanNotify);

    public ZanStrategy(int type) {
        if (VALID_TYPES.contains(Integer.valueOf(type))) {
            this.type = type;
            return;
        }
        throw new IllegalArgumentException("Bad strategy!");
    }
}
