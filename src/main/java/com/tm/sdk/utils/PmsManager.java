package com.tm.sdk.utils;

import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.model.PmsInfo;

/**
 * The order page settings of the current session, and the page events the web view reports.
 */
public class PmsManager {
    private static final String TAG = "PmsManager";

    /** Null before the SDK has a context. */
    public static PmsInfo getPmsInfo() {
        OrderInfo order = BusinessUtil.getProxyConfig();
        return order == null ? null : new PmsInfo(order);
    }

    /** 1 when the Xiaowo H5 order page is to be used. */
    public static int getOrderUrlType() {
        PmsInfo info = getPmsInfo();
        return info != null && info.getXiaowoH5OrderUrl().length() > 0 ? 1 : 0;
    }

    /**
     * Reports a page event (type, sub type, flag, the url and the client info); the report goes to
     * the SDK log, the event service being out of reach.
     */
    public static void reportEvent(int type, int subType, int flag, String url, String clientInfo) {
        Logger.info(TAG, "event " + type + "/" + subType + "/" + flag + ": " + url);
    }
}
