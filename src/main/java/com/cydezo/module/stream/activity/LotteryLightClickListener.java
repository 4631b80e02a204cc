/*
 * Forwards clicks on its view to TakeActivity.onLotteryLightClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LotteryLightClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    LotteryLightClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the only argument; when no Robust patch handles this method, the
        // activity method runs with that same view.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14012, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onLotteryLightClick(view);
        }
    }
}
