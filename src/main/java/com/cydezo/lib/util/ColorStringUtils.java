package com.cydezo.lib.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Pattern;

/** Checks on colour and phone-number strings. */
public final class ColorStringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private ColorStringUtils() {
    }

    /** True when Color.parseColor accepts the text. */
    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isColor(String color) {
        return isValidColor(color);
    }

    /** An 11-digit mainland mobile number (1, then 3-9, then nine digits). */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
