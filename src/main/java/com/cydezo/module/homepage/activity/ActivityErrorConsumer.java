/*
 * Routes each Throwable from the audio-permission stream to
 * HomepageActivity.onAudioPermissionError, but skips the activity when the patch hook has handled
 * the call.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ActivityErrorConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    ActivityErrorConsumer(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7283, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Only a Throwable is accepted here, and any other object makes the cast throw
            // ClassCastException.
            this.activity.onAudioPermissionError((Throwable) obj);
        }
    }
}
