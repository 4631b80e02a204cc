/*
 * Passes an error from the push settings loading stream to PushSettingActivity.onLoadFailed,
 * unless a loaded Robust patch handles it instead.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushSettingErrorConsumer implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity activity;

    PushSettingErrorConsumer(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13418, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a Throwable, because anything else fails the cast with
        // ClassCastException.
        activity.onLoadFailed((Throwable) object);
    }
}
