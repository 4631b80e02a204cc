/*
 * Click handler that forwards the clicked view to TakeActivity.onUserCardClick, the same target
 * UserCardClickListener uses.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftPkClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    GiftPkClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Apart from its own Robust hook, this behaves exactly like UserCardClickListener.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14024, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onUserCardClick(view);
        }
    }
}
