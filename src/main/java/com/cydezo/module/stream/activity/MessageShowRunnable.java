/*
 * Deferred call that hands a message, captured at construction, to TakeActivity.onLiveClosing when
 * run.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageShowRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    /**
     * Stored as given, so any later change to a mutable CharSequence shows up when run executes.
     */
    private final CharSequence message;

    MessageShowRunnable(TakeActivity activity, CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14033, new Class[0], Void.TYPE).isSupported) {
            this.activity.onLiveClosing(this.message);
        }
    }
}
