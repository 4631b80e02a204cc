package com.fennevel.live.bizpush.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Tells the vendor ROMs with their own push channel apart: MIUI (Xiaomi) and Flyme (Meizu). */
public final class RomUtil {
    private RomUtil() {
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    private static String getProp(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
