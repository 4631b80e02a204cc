/*
 * RxJava error callback that reports a failure to ProfileEditActivity.onAvatarUploadError. The
 * activity reference is kept for as long as this consumer lives.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProfileEditErrorConsumer implements io.reactivex.functions.Consumer {
    // Robust hot-patch redirect consulted by PatchProxy before the method body runs
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ProfileEditActivity activity;

     ProfileEditErrorConsumer(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object error) throws Exception {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15646, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast requires a Throwable and throws ClassCastException for anything else.
        activity.onAvatarUploadError((Throwable) error);
    }
}
