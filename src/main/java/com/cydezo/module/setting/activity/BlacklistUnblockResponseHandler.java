/*
 * Delivers the server reply to an unblock request to the view holder that created this handler,
 * through onUnblockSuccess, and a Robust patch can replace that step.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class BlacklistUnblockResponseHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * The reply goes back to this holder, not to the activity, so each handler is tied to the
     * holder it was built with.
     */
    private final BlacklistActivity.BlacklistViewHolder listener;

    BlacklistUnblockResponseHandler(BlacklistActivity.BlacklistViewHolder listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13329, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onUnblockSuccess((GeneralResponse) object);
    }
}
