/*
 * Input-panel action with the gift icon and label; a click only forwards to the callback given at
 * construction, passing null as the Void argument.
 */
package com.netease.nim.uikit.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.cydezo.module.nim.R;

import la.ixlevel.live.widget.Callback;

public class GiftAction extends BaseAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private Callback<Void> callback;

    public GiftAction(Callback<Void> callback) {
        super(R.drawable.nim_message_plus_gift_selector, R.string.input_panel_gift);
        this.callback = callback;
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback.onCall(null);
    }
}
