/*
 * Click handler that passes each click, with the clicked view and the StringBuilder given at
 * construction, to the activity's showDebugDialog; when a Robust patch reports the call supported,
 * the patch replaces this forwarding.
 */
package com.cydezo.module.live_room.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecreationClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationLiveActivity activity;
    private final StringBuilder textBuffer;

    RecreationClickListener(RecreationLiveActivity activity, StringBuilder textBuffer) {
        this.activity = activity;
        this.textBuffer = textBuffer;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8635, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.showDebugDialog(this.textBuffer, view);
    }
}
