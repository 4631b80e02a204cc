/*
 * Dialog button listener that passes the caller's ApiSubscriber to
 * LogoutHelper.onLogoutDeviceClick, which sends the logout request for this device only; the
 * dialog and button index are ignored.
 */
package com.cydezo.module.setting.upload;

import android.content.DialogInterface;

import tv.fennevel.api.impl.support.ApiSubscriber;

public final class LogoutDeviceClickListener implements DialogInterface.OnClickListener {
    private final ApiSubscriber listener;

    LogoutDeviceClickListener(ApiSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        LogoutHelper.onLogoutDeviceClick(listener, dialog, which);
    }
}
