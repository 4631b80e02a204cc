/*
 * Binds View.OnClickListener to HorPushStreamActivity.onBeautyClick and passes the clicked view
 * unchanged, so the click logic itself lives in the activity.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushClickListener(HorPushStreamActivity horPushStreamActivity) {
        this.activity = horPushStreamActivity;
    }

    @Override
    public void onClick(View view) {
        // A supported patch result means a patch handled the click and onBeautyClick is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13762, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onBeautyClick(view);
    }
}
