/*
 * Routes each Throwable from the camera-permission stream to
 * HomepageActivity.onCameraPermissionError, but leaves the activity alone if the patch hook
 * handles the call.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ActivityErrorHandler implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    ActivityErrorHandler(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7285, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // ActivityErrorConsumer feeds the audio error path, and this one feeds the camera
            // error path.
            this.activity.onCameraPermissionError((Throwable) obj);
        }
    }
}
