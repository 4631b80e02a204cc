package com.cydezo.biz.floatwindow.rom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells apart the ROMs whose floating-window permission lives on a page of their own:
 * primary MIUI, secondary Flyme, tertiary EMUI, quaternary 360, quinary ColorOS.
 */
public class RomPermissionChecker {

    public static boolean isPrimaryRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isSecondaryRom() {
        String display = Build.DISPLAY;
        return manufacturerContains("meizu") || (display != null && display.toLowerCase().contains("flyme"));
    }

    public static boolean isTertiaryRom() {
        return manufacturerContains("huawei");
    }

    public static boolean isQuaternaryRom() {
        return manufacturerContains("qiku") || manufacturerContains("360");
    }

    public static boolean isQuinaryRom() {
        return manufacturerContains("oppo");
    }

    private static boolean manufacturerContains(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    private static String getSystemProperty(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Starts the ROM's own page; where the ROM lacks it, the app's details page, from which the
     * user reaches the permission. The result comes back to the activity under requestCode.
     */
    static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(details, requestCode);
        }
    }
}
