/*
 * Listens for push status updates and relays each one to TakeActivity.reportPushDelay. All seven
 * values pass through unchanged: the status, the four delay figures, the connection count and the
 * log text.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.media.PushStatusListener;

/**
 * Forwards push status events to {@link TakeActivity}.
 */
public final class MediaEventForwarder implements PushStatusListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    MediaEventForwarder(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int status, int delay, int minDelay, int maxDelay, int averageDelay, int connectCount, String log) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(delay), new Integer(minDelay), new Integer(maxDelay), new Integer(averageDelay), new Integer(connectCount), log}, this, changeQuickRedirect, false, 14055, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // All six ints are boxed into the proxy array on every status event, before the patch
            // check can decide anything.
            return;
        }
        // The order must match reportPushDelay exactly. The six ints share one type, so a swap
        // would compile without complaint.
        activity.reportPushDelay(status, delay, minDelay, maxDelay, averageDelay, connectCount, log);
    }

}
