package com.tm.sdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the client report says about the SIM: the IMSI this app can read and its carrier.
 */
public class ImsiInfoUtil {

    public static JSONObject getImsiInfo(Context context) {
        JSONObject info = new JSONObject();
        if (context == null) {
            return info;
        }
        String imsi = DeviceUtil.getSubscriberId2(context);
        try {
            info.put("imsi", imsi == null ? "" : imsi);
            info.put("carrier", com.tm.sdk.model.CarrierResolver.resolveName(imsi));
        } catch (JSONException e) {
            // put only fails on bad numbers
        }
        return info;
    }
}
