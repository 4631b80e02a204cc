/*
 * Limits zans to a count per fixed time window, measured with SystemClock.elapsedRealtime. The
 * window opens on the first call and reopens on the first call made after intervalMillis has
 * passed. Every call, accepted or not, counts toward the limit, and onNotify does nothing.
 */
package com.cydezo.module.live_room.controller.heart_drawer.strategy;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.proto.gateway.ZanUp;

/**
 * 点赞时间间隔策略
 */
public class ZanIntervalStrategy extends ZanStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ZanIntervalStrategy";
    private final long intervalMillis;
    private final int maxSendCount;
    private long lastSendTime = 0;
    /**
     * Counts the calls since the window opened, rejected ones included. It is reset to 0 by the
     * call that opens a new window.
     */
    private long sendCount = 0;

    /**
     * @param maxSendCount   在指定时间内最多可以发几个赞
     * @param intervalMillis 指定时间间隔 (ms)
     */
    public ZanIntervalStrategy(int maxSendCount, long intervalMillis) {
        super(TYPE_LIMITED);
        this.maxSendCount = maxSendCount;
        this.intervalMillis = intervalMillis;
    }


    @Override
    public boolean canSend(ZanUp input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 10714, new Class[]{ZanUp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Example with maxSendCount 2. The first call opens the window with sendCount 1; the
        // second makes it 2 and passes; the third makes it 3 and is rejected, since 3 > 2. A call
        // after the interval resets sendCount to 0, so three calls pass in each later window
        // before the next rejection.
        sendCount += 1;
        long current = SystemClock.elapsedRealtime();
        Logger.debug(TAG, (Object) (", [onSendMessage], mSendFlowStat: " + sendCount + ", mSendElapsedTime: " + lastSendTime + ", current: " + current));

        // A lastSendTime of 0 marks that no window has opened yet. This first call does not reset
        // sendCount.
        if (0 == lastSendTime) {
            this.lastSendTime = current;
            Logger.debug(TAG, (Object) " [onSendMessage] mSendElapsedTime, the first time ...");
            return true;
        }

        // The test is strict, so a call exactly intervalMillis after the window opened still falls
        // in the old window.
        if (current - lastSendTime > intervalMillis) {
            Logger.debug(TAG, (Object) ", [onSendMessage] reset stat ...");
            lastSendTime = current;
            sendCount = 0;
            return true;
        }

        if (sendCount > maxSendCount) {
            Logger.debug(TAG, (Object) ", [onSendMessage] discard zan ...");
            return false;
        }

        return true;
    }


    @Override
    public void onNotify(ZanNotify output) {

    }
}
