/*
 * Runs a refresh posted on QMVideoView's handler by calling reloadStream with the stored flag,
 * which replays the saved stream URL or, when there is none and the flag is true, requests room
 * info.
 */
package com.cydezo.biz.widget.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QMVideoView view;
    private final boolean forceRefresh;

    RefreshRunnable(QMVideoView view, boolean forceRefresh) {
        this.view = view;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.reloadStream(forceRefresh);
    }
}
