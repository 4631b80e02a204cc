/*
 * Negative-button handler for the purchase confirmation dialog that only closes it through
 * GuardView.dismissDialog; it holds no state, so one shared instance serves every dialog.
 */
package com.cydezo.module.buy_guard.widget;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared instance passed by GuardView; the private constructor keeps callers on it.
     */
    static final DialogInterface.OnClickListener instance = new DismissListener();

    private DismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 6605, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GuardView.dismissDialog(dialogInterface, i);
    }
}
