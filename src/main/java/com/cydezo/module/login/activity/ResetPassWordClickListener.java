/*
 * Click listener that passes each click, with its View, to
 * ResetPassWordActivity.togglePasswordVisibility.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPassWordClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It holds a strong reference to the activity for as long as the listener is attached.
     */
    private final ResetPassWordActivity activity;

    ResetPassWordClickListener(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch supports this method, the toggle call is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12641, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.togglePasswordVisibility(view);
    }
}
