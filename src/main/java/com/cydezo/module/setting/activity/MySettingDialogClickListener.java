/*
 * Relays a dialog item choice to NewMySettingActivity.onEnvironmentSelected, passing the dialog,
 * the chosen index and the item array captured at construction, together in one call.
 */
package com.cydezo.module.setting.activity;

import android.content.DialogInterface;

public final class MySettingDialogClickListener implements DialogInterface.OnClickListener {
    private final NewMySettingActivity activity;
    private final String[] items;

    MySettingDialogClickListener(NewMySettingActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onEnvironmentSelected(items, dialog, which);
    }
}
