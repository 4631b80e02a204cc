package com.dalnolia.live.tv.utils.gt_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's operator: the mobile network code (MCC+MNC) the phone service reports.
 */
public class SIMCardInfo {

    private final TelephonyManager telephonyManager;

    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM operator code, or "" without a SIM. */
    public String getOperator() {
        String operator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
