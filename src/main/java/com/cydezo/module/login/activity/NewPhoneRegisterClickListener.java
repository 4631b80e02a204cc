/*
 * Click listener that passes each click, with its View, to NewPhoneRegisterActivity.onLeftClick.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewPhoneRegisterClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * It holds a strong reference to the activity for as long as the listener stays set on a view.
     */
    private final NewPhoneRegisterActivity activity;

    NewPhoneRegisterClickListener(NewPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch handles this method, the forwarding call is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12602, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onLeftClick(view);
    }
}
