/*
 * Abstract base that rates the incoming chat stream as busy or idle by counting ChatNotify
 * messages per time window. Subclasses read available, where true means busy, in
 * shouldHandleChatUp to decide whether to throttle outgoing chats. Each onChatNotify adds to
 * receiveCount. The very first call only stamps the window start. A call inside resetIntervalMs
 * may switch to busy. The first call after the window ends may switch back to idle and starts a
 * new window.
 */
package com.cydezo.biz.strategy.chat;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import la.ixlevel.live.proto.gateway.ChatNotify;

public abstract class ChatFlowStrategy extends ChatStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG4 = "ChatFlowStrategy";

    protected AtomicBoolean available = new AtomicBoolean(false);  // available or busy
    /**
     * Busy starts when a window's count exceeds this value. It ends only when an ended window
     * counted fewer, so a count exactly equal to it keeps the current state.
     */
    private final int busyThreshold;
    private final long resetIntervalMs;
    private AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Start of the current counting window in elapsedRealtime ms; zero means no notification has
     * arrived yet.
     */
    private AtomicLong receiveElapsedTime = new AtomicLong(0);

    public ChatFlowStrategy(int mode, int busyThreshold, long resetIntervalMs) {
        super(mode);

        this.busyThreshold = busyThreshold;
        this.resetIntervalMs = resetIntervalMs;
    }

    @Override
    public void onChatNotify(ChatNotify chat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chat}, this, changeQuickRedirect, false, 4583, new Class[]{ChatNotify.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        long current = SystemClock.elapsedRealtime();

        // The increment comes before the checks, so the notification that ends a window is counted
        // in the old window and then discarded by the reset to zero.
        receiveCount.getAndIncrement();
        Logger.print(TAG4, (Object) (" [onReceiveMessage] mAvailable: " + available.get() + ", current: " + current + ", mReceiveFlowStat: " + receiveCount.get() + ", mReceiveElapsedTime: " + receiveElapsedTime.get()));

        if (0 == receiveElapsedTime.get()) {
            receiveElapsedTime.set(current);
            Logger.print(TAG4, (Object) " [onReceiveMessage], the first time ...");
            return;
        }

        final long diff = current - receiveElapsedTime.get();
        // Example with threshold 15 and a 5000 ms window starting at 0: a sixteenth notification
        // by 3000 gives a count of 16, which is above 15, so the state turns busy. A notification
        // at 5200 with a total count of 12 returns it to idle and restarts the window at 5200.
        // With no notifications, the state never changes, because checks run only here.
        if (diff > resetIntervalMs) { // reset first
            boolean busy = available.get();
            if (busy && receiveCount.get() < busyThreshold) {
                available.set(false);
                Logger.print(TAG4, (Object) "[onReceiveMessage] busy ---> idle ...");
            }

            Logger.print(TAG4, (Object) "[onReceiveMessage] reset stat ...");
            receiveCount.set(0);
            receiveElapsedTime.set(current);
        } else {
            if (!available.get() && receiveCount.get() > busyThreshold) {
                Logger.print(TAG4, (Object) "[onReceiveMessage] idle ---> busy ...");

                available.set(true); // busy
            }
        }
    }
}
