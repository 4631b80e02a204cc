/*
 * Delayed retry that onCompletion posts on the view's handler; it calls retryAfterCompletion,
 * which refreshes without requesting room info, unless the PatchProxy check takes the call.
 */
package com.cydezo.biz.widget.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryCompletionRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QMVideoView view;

    RetryCompletionRunnable(QMVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.retryAfterCompletion();
    }
}
