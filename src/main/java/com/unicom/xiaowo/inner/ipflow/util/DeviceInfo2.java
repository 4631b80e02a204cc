package com.unicom.xiaowo.inner.ipflow.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * SIM and device facts for the API requests, and their digests.
 */
public class DeviceInfo2 {

    /** MD5 of the text, lower-case hex (request signatures). */
    public static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A key made from the text (its MD5, hex). */
    public static String digest(String text) {
        return hash(text);
    }

    /** The device id, "" when this app may not read it. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SIM's IMSI, "" when there is none or this app may not read it. */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** China Unicom SIMs: MCC 460 with MNC 01, 06 or 09. */
    public static boolean isUnicomImsi(String imsi) {
        return imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009"));
    }
}
