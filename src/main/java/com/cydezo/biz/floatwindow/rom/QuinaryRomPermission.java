package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;

/**
 * Permission page of the quinary ROM (ColorOS's floating-window list).
 */
public class QuinaryRomPermission {

    public static void applyPermission(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        RomPermissionChecker.startForResult(activity, intent, requestCode);
    }
}
