/*
 * Passes a loaded GeneralResponse from an RxJava stream to PushSettingActivity.onUsersLoaded,
 * unless a Robust patch takes over the call.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class PushSettingResponseHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity activity;

    PushSettingResponseHandler(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13417, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked, so an item that is not a GeneralResponse fails here before the
        // activity is called.
        activity.onUsersLoaded((GeneralResponse) object);
    }
}
