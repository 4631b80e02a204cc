/*
 * A click listener on the debug tool screen that calls DebugToolActivity.toggleDanmuTest on each
 * click, unless an installed Robust patch handles the click.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugToolDanmuToggleClickListener implements View.OnClickListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * A strong reference, so the activity stays reachable for as long as the view keeps this
     * listener.
     */
    private final DebugToolActivity activity;

    DebugToolDanmuToggleClickListener(DebugToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13344, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.toggleDanmuTest();
    }
}
