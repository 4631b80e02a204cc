/*
 * Click handler for the day option. It holds the setting dialog and activity it was built with and
 * forwards each click to switchToDayMode, which tracks the click, sets day mode and loads the day
 * skin.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DayModeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveSettingDialog owner;
    private final FragmentActivity activity;

    DayModeClickListener(LiveSettingDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If a Robust patch supports onClick, the patch runs instead and the forward below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11780,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        owner.switchToDayMode(activity, dialog, which);
    }
}
