/*
 * Click listener holding one VerAdsWebActivity. On click it passes the clicked view to that
 * activity's onOpenNobleClick, unless the PatchProxy check reports the call as supported.
 */
package com.cydezo.module.h5;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerAdsFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerAdsWebActivity activity;

    VerAdsFirstClickListener(VerAdsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7143, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        activity.onOpenNobleClick(view);
    }
}
