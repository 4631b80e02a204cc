/*
 * Passes clicks on the barrage view straight to TakeActivity.onBarrageViewClick along with the
 * clicked view.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    BarrageViewClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes into the argument array, so a Robust patch receives the same input
        // as the original body.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14006, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onBarrageViewClick(view);
        }
    }
}
