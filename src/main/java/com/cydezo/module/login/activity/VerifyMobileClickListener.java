/*
 * Click listener that passes each click, with its View, to VerifyMobileActivity.onSendCodeClick.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyMobileClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It holds a strong reference to the activity for as long as the listener is attached.
     */
    private final VerifyMobileActivity activity;

    VerifyMobileClickListener(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch supports this method, the send-code call is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12669, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onSendCodeClick(view);
    }
}
