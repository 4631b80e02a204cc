/*
 * A click listener on the debug tool screen that calls DebugToolActivity.doNothing on each click,
 * unless a Robust patch handles the click instead.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugToolNoOpClickListener implements View.OnClickListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured at construction, so clicks always reach the activity that built this listener.
     */
    private final DebugToolActivity activity;

    DebugToolNoOpClickListener(DebugToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13342, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.doNothing();
    }
}
