/*
 * Completion callback for LiveRectifyHelper that tells the activity, through onRectifyComplete,
 * that the rectify step has finished.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.rectify.LiveRectifyHelper;

public final class RectifyCallbackForwarder implements LiveRectifyHelper.RectifyCompletionCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    RectifyCallbackForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // When a loaded patch handles onCompleted, the activity is not notified from this path.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13755, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.onRectifyComplete();
    }
}
