package com.cydezo.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/** Phone identity. */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** The IMEI where the app may read it, else the device id of {@link DeviceUtils}. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            imei = null;
        }
        return TextUtils.isEmpty(imei) ? DeviceUtils.getDeviceId() : imei;
    }
}
