package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;

/**
 * Permission page of the tertiary ROM (EMUI's floating-window monitor).
 */
public class TertiaryRomPermission {

    public static void applyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        RomPermissionChecker.startForResult(activity, intent, requestCode);
    }
}
