/*
 * Click listener that forwards its view's click to PcJumpAppDialogActivity.onCloseClick. Its
 * partner PcJumpAppDialogPrimaryClickListener calls onRewardClick instead.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PcJumpAppDialogSecondaryClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It holds a strong reference to the activity while the listener is set on a view.
     */
    private final PcJumpAppDialogActivity activity;

    PcJumpAppDialogSecondaryClickListener(PcJumpAppDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch handling this method skips the call below.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12610, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onCloseClick(view);
    }
}
