/*
 * Forwards clicks on its view to TakeActivity.onLotteryWordClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LotteryWordClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    LotteryWordClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view is boxed for the Robust hook; if no patch claims the call, onLotteryWordClick
        // gets that same view.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14011, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onLotteryWordClick(view);
        }
    }
}
