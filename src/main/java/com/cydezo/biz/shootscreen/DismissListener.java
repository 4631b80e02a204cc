/*
 * Forwards a device-picker dialog's dismissal to ShootScreenManager, which stops device browsing
 * in response.
 */
package com.cydezo.biz.shootscreen;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    private final ShootScreenManager manager;

    DismissListener(ShootScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.onDeviceListDismiss(dialog);
    }
}
