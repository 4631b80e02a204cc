/*
 * Hands the loaded blacklist response from an RxJava stream to
 * BlacklistActivity.onBlacklistLoaded, unless a Robust patch runs instead.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class BlacklistResponseHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final BlacklistActivity activity;

    BlacklistResponseHandler(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13318, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast to GeneralResponse is unchecked, so an item of another type ends in
        // ClassCastException before the activity sees it.
        activity.onBlacklistLoaded((GeneralResponse) object);
    }
}
