package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;

/**
 * Permission page of the primary ROM (MIUI's app permission editor).
 */
public class PrimaryRomPermission {

    public static void applyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        RomPermissionChecker.startForResult(activity, intent, requestCode);
    }
}
