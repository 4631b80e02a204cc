/*
 * Passes each audio-permission Boolean emitted by an RxJava stream to
 * HomepageActivity.onAudioPermissionResult, but skips the activity when the patch hook reports
 * that a patch already handled the call.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ActivityBooleanConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    ActivityBooleanConsumer(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7282, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast throws ClassCastException if anything other than a Boolean is emitted.
            this.activity.onAudioPermissionResult((Boolean) obj);
        }
    }
}
