/*
 * Click listener that passes each click on its view to the activity's onCloseClick, except when
 * the PatchProxy check at the start of onClick reports that a patch handled the call.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HybridLiveActivity activity;

    ActivityClickListener(HybridLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 281, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onCloseClick(v);
    }
}
