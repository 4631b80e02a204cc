package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes a link mode change to {@link TakeActivity} when run.
 */
public final class TakeActivityIntRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    private final int position;

    /**
     * The position is captured now. A later mode change does not alter what this task passes.
     */
    TakeActivityIntRunnable(TakeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the position fixed at construction, even if another change came before this ran.
        activity.onLinkModeChanged(position);
    }

}
