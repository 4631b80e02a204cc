/*
 * A click listener on the debug tool screen that calls DebugToolActivity.showDeviceToken on each
 * click, unless a Robust patch runs in its place.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugToolDeviceTokenClickListener implements View.OnClickListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity is captured at construction, so the listener works only with the activity
     * instance that created it.
     */
    private final DebugToolActivity activity;

    DebugToolDeviceTokenClickListener(DebugToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13343, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.showDeviceToken();
    }
}
