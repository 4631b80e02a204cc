package com.tm.sdk.model;

import android.text.TextUtils;

/**
 * The carrier of an IMSI, from its mobile network code (China Mobile, Unicom, Telecom).
 */
public class CarrierResolver {
    private static final CarrierResolver INSTANCE = new CarrierResolver();
    private String imsi = "";

    public static CarrierResolver getInstance() {
        return INSTANCE;
    }

    public synchronized void setImsi(String imsi) {
        this.imsi = imsi == null ? "" : imsi;
    }

    public synchronized String getCarrierName() {
        return resolveName(imsi);
    }

    /** "1" mobile, "2" unicom, "3" telecom, "0" unknown. */
    public static String resolveCode(String imsi) {
        if (TextUtils.isEmpty(imsi) || imsi.length() < 5 || !imsi.startsWith("460")) {
            return "0";
        }
        switch (imsi.substring(3, 5)) {
            case "00":
            case "02":
            case "04":
            case "07":
            case "08":
                return "1";
            case "01":
            case "06":
            case "09":
                return "2";
            case "03":
            case "05":
            case "11":
                return "3";
            default:
                return "0";
        }
    }

    public static String resolveName(String imsi) {
        switch (resolveCode(imsi)) {
            case "1":
                return "CMCC";
            case "2":
                return "CUCC";
            case "3":
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }

    /** Same as resolveName. */
    public static String resolve(String imsi) {
        return resolveName(imsi);
    }
}
