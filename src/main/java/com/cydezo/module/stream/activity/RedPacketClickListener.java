/*
 * Forwards clicks on its view to TakeActivity.onRedPacketClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RedPacketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    RedPacketClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is boxed for the Robust hook; with no patch claiming the call,
        // onRedPacketClick receives that same view.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14005, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onRedPacketClick(view);
        }
    }
}
