package com.cydezo.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** Identity of this device: its id, model and MAC address. */
public final class DeviceUtils {

    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "uuid";
    private static volatile String deviceId;

    private DeviceUtils() {
    }

    /**
     * The Android id, or where there is none a random id made once and kept in the app's
     * preferences, so one install always reports the same id.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String id = getAdId();
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = sp.getString(KEY_UUID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString(KEY_UUID, id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    /** The Android id of the device ("" when it has none). */
    @SuppressLint("HardwareIds")
    public static String getAdId() {
        String id = Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The wlan0 hardware address as aa:bb:cc:dd:ee:ff, or "" when it cannot be read. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
