package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sets the rectify visibility on {@link TakeActivity} when run.
 */
public final class TakeActivityBooleanTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    private final boolean flag;

    /**
     * The flag is fixed here. When several tasks are queued, the last one run decides visibility.
     */
    TakeActivityBooleanTask(TakeActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies the captured flag as it is, with no check against the current state.
        activity.setRectifyVisible(flag);
    }

}
