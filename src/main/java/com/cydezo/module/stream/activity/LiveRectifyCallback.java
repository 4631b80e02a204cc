package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.rectify.LiveRectifyHelper;

/**
 * Refreshes the rectify info on {@link TakeActivity} when rectifying completes.
 */
public final class LiveRectifyCallback implements LiveRectifyHelper.RectifyCompletionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    LiveRectifyCallback(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], Void.TYPE).isSupported) {
            // A patch took the call, so no refresh happens here.
            return;
        }
        // Every completion triggers a refresh. Nothing here filters repeated completions.
        activity.refreshRectifyInfo();
    }

}
