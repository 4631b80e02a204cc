package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;

/**
 * Permission page of the quaternary ROM (360's overlay settings).
 */
public class QuaternaryRomPermission {

    public static void applyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        RomPermissionChecker.startForResult(activity, intent, requestCode);
    }
}
