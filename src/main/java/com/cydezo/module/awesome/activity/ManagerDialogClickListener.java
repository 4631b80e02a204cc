/*
 * Handles a button press in a dialog by passing the dialog, the pressed button's which value and
 * the Manager captured at construction to onConfirmRemove of a
 * ManagerListActivity.ManagerViewHolder.
 */
package com.cydezo.module.awesome.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.Manager;

public final class ManagerDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final com.cydezo.module.awesome.activity.ManagerListActivity.ManagerViewHolder handler;
    private final Manager manager;

    ManagerDialogClickListener(
        com.cydezo.module.awesome.activity.ManagerListActivity.ManagerViewHolder handler,
        Manager manager) {
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int which is boxed because PatchProxy takes its arguments as an Object array, and
        // Integer.TYPE records the primitive parameter type.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6287, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        handler.onConfirmRemove(manager, dialog, which);
    }
}
