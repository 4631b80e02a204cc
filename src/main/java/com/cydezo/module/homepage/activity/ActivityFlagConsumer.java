/*
 * Pairs a flag fixed at construction with each Boolean emitted by a camera-permission stream and
 * passes both to HomepageActivity.onCameraPermissionResult, unless the patch hook handled the
 * call.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ActivityFlagConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;
    /**
     * The flag is captured once, so every emission this consumer sees reports the same flag value.
     */
    private final boolean flag;

    ActivityFlagConsumer(HomepageActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7284, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.activity.onCameraPermissionResult(this.flag, (Boolean) obj);
        }
    }
}
