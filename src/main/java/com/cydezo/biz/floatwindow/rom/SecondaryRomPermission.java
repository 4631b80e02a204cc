package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;

/**
 * Permission page of the secondary ROM (Flyme's app security page).
 */
public class SecondaryRomPermission {

    public static void applyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", activity.getPackageName());
        RomPermissionChecker.startForResult(activity, intent, requestCode);
    }
}
