/*
 * Passes an error from the blacklist loading stream to BlacklistActivity.onBlacklistError, unless
 * a Robust patch intercepts the call.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BlacklistErrorHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final BlacklistActivity activity;

    BlacklistErrorHandler(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13319, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The emitted item must be a Throwable, because the cast throws ClassCastException for
        // anything else.
        activity.onBlacklistError((Throwable) object);
    }
}
