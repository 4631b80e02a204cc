/*
 * Show hook that calls onDialogShown on the owning LiveSettingDialog each time the sheet appears.
 * That resyncs the switch, the tip and the day or night theme from stored settings.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveSettingDialog owner;
    private final FragmentActivity activity;

    SettingShowListener(LiveSettingDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11783, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // Runs on every show, not just the first, because the same sheet object is reused for
        // later shows.
        owner.onDialogShown(activity, dialog);
    }
}
