/*
 * When the trumpet view container reports itself free, asks TakeActivity to hide its trumpet view.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;

public final class TrumpetCloseListener implements TrumpetViewContainer.ViewContainerFreeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TrumpetCloseListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFree() {
        // onFree takes no arguments, so an empty array goes to Robust; without a patch,
        // hideTrumpetView runs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14004, new Class[0], Void.TYPE).isSupported) {
            this.activity.hideTrumpetView();
        }
    }
}
