/*
 * Click listener that forwards its view's click to PcJumpAppDialogActivity.onRewardClick. It is
 * paired with PcJumpAppDialogSecondaryClickListener, which calls onCloseClick instead.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PcJumpAppDialogPrimaryClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It holds a strong reference to the activity while the listener is set on a view.
     */
    private final PcJumpAppDialogActivity activity;

    PcJumpAppDialogPrimaryClickListener(PcJumpAppDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A Robust patch handling this method skips the call below.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12611, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onRewardClick(view);
    }
}
