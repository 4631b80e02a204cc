/*
 * Provides one shared dialog click listener that only dismisses the dialog it was clicked in,
 * unless an installed Robust PatchProxy patch handles the click first.
 */
package com.cydezo.module.live_room.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecreationDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so this is the only instance and callers reuse it.
     */
    static final DialogInterface.OnClickListener INSTANCE = new RecreationDialogClickListener();

    private RecreationDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8636, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
