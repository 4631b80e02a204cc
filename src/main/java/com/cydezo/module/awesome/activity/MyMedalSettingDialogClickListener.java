/*
 * A dialog button listener. It forwards the dialog, the clicked index, and a string fixed at
 * construction to MyMedalSettingActivity.onDialogClick.
 */
package com.cydezo.module.awesome.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MyMedalSettingDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyMedalSettingActivity activity;
    /**
     * Set once when the listener is built, so every click on this dialog reports this same string.
     */
    private final String value;

    MyMedalSettingDialogClickListener(MyMedalSettingActivity myMedalSettingActivity, String str) {
        this.activity = myMedalSettingActivity;
        this.value = str;
    }

    /**
     * Following Android's DialogInterface contract, i identifies which button or list item was
     * clicked.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6323, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The dialog and index are passed through unchanged, so onDialogClick decides what
            // each button does.
            this.activity.onDialogClick(this.value, dialogInterface, i);
        }
    }
}
