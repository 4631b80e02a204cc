/*
 * Dialog button listener that passes the caller's ApiSubscriber to LogoutHelper.onLogoutAllClick,
 * which sends the logout request for all devices; the dialog and button index are ignored.
 */
package com.cydezo.module.setting.upload;

import android.content.DialogInterface;

import tv.fennevel.api.impl.support.ApiSubscriber;

public final class LogoutAllClickListener implements DialogInterface.OnClickListener {
    private final ApiSubscriber listener;

    LogoutAllClickListener(ApiSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        LogoutHelper.onLogoutAllClick(listener, dialog, which);
    }
}
