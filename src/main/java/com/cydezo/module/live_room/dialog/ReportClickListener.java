/*
 * Click handler for the report entry. The position captured at construction goes to
 * openReportDialog, which tracks the click, opens ReportDialog for that position and dismisses the
 * setting sheet.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the LiveSettingDialog constructor and never changed, so every click reports the
     * same position.
     */
    private final int position;
    private final FragmentActivity activity;

    ReportClickListener(int position, FragmentActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11782,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        LiveSettingDialog.openReportDialog(position, activity, dialog, which);
    }
}
