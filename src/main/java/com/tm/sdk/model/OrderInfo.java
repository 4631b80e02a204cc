package com.tm.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The free-data order session, kept in the SDK's own preferences so it survives restarts: token,
 * order and service state, carrier codes, the Xiaowo (Unicom) settings and the check schedule.
 * Order status is stored under "generalStatus" and service status under "generalServicStatus";
 * has() tells whether a value was ever stored.
 */
public class OrderInfo {
    private final SharedPreferences prefs;

    public OrderInfo(Context context) {
        prefs = context.getSharedPreferences("tm_order_info", Context.MODE_PRIVATE);
    }

    public boolean has(String key) {
        return prefs.contains(key);
    }

    int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public int getOrderStatus() {
        return prefs.getInt("generalStatus", 0);
    }

    public void setOrderStatus(int value) {
        putInt("generalStatus", value);
    }

    public int getServiceStatus() {
        return prefs.getInt("generalServicStatus", 0);
    }

    public void setServiceStatus(int value) {
        putInt("generalServicStatus", value);
    }

    /** -1 when the order names no package. */
    public long getPackageId() {
        return prefs.getLong("packageId", -1L);
    }

    public void setPackageId(long value) {
        putLong("packageId", value);
    }

    public long getNextCheckTime() {
        return prefs.getLong("nextCheckTime", 0L);
    }

    public void setNextCheckTime(long value) {
        putLong("nextCheckTime", value);
    }

    /** Minutes between traffic queries; 0 turns them off. */
    public long getTrafficQueryInterval() {
        return prefs.getLong("trafficQueryInterval", 0L);
    }

    /** Seconds between Xiaowo auth requests. */
    public long getXiaowoAuthInterval() {
        return prefs.getLong("xiaowoAuthFreq", 0L);
    }

    public void setXiaowoAuthFreq(long value) {
        putLong("xiaowoAuthFreq", value);
    }

    public void setDefaultProxyNodes(String json) {
        putString("defaultProxyNodes", json);
    }

    /** The default proxy nodes stored with the order; null when none are. */
    public JSONArray getProxyHosts() {
        try {
            String json = prefs.getString("defaultProxyNodes", null);
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A JSON array of blocked Android API levels. */
    public String getBlockedSdkVersions() {
        return prefs.getString("blockedSdkVersions", "[]");
    }

    public int getCompatibleStatus() {
        return getInt("compatibleStatus", 0);
    }

    public int getIsXiaowo() {
        return getInt("isXiaowo", 0);
    }

    public void setIsXiaowo(int value) {
        putInt("isXiaowo", value);
    }

    public int getMode() {
        return getInt("mode", 0);
    }

    public int getOrderSource() {
        return getInt("orderSource", 0);
    }

    public int getOrderType() {
        return getInt("orderType", 0);
    }

    public void setOrderType(int value) {
        putInt("orderType", value);
    }

    public int getSimStatus() {
        return getInt("simStatus", 0);
    }

    public void setSimStatus(int value) {
        putInt("simStatus", value);
    }

    public int getWspxCheckFlag() {
        return getInt("wspxCheckFlag", 0);
    }

    public int getWspxStatus() {
        return getInt("wspxStatus", 0);
    }

    public void setWspxStatus(int value) {
        putInt("wspxStatus", value);
    }

    public int getXiaowoAuthAlways() {
        return getInt("xiaowoAuthAlways", 0);
    }

    public void setXiaowoAuthAlways(int value) {
        putInt("xiaowoAuthAlways", value);
    }

    public String getXiaowoAuthResult() {
        return getString("xiaowoAuthResult", "");
    }

    public int getXiaowoAuthScheduleEnabled() {
        return getInt("xiaowoAuthScheduleEnabled", 0);
    }

    public int getXiaowoEnabled() {
        return getInt("xiaowoEnabled", 0);
    }

    public int getXiaowoOrderStatus() {
        return getInt("xiaowoOrderStatus", 0);
    }

    public void setWoInfoFlag(int value) {
        putInt("woInfoFlag", value);
    }

    public void setWoType(int value) {
        putInt("woType", value);
    }

    public void setWoStatus(int value) {
        putInt("woStatus", value);
    }

    public String getIspCode() {
        return getString("ispCode", "");
    }

    public void setIspCode(String value) {
        putString("ispCode", value);
    }

    public String getPhoneNumber() {
        return getString("phoneNumber", "-");
    }

    public void setPhoneNumber(String value) {
        putString("phoneNumber", value);
    }

    public String getRegionCode() {
        return getString("regionCode", "");
    }

    public void setRegionCode(String value) {
        putString("regionCode", value);
    }

    public String getToken() {
        return getString("token", "");
    }

    public void setToken(String value) {
        putString("token", value);
    }

    public String getXiaowoAppId() {
        return getString("xiaowoAppId", "");
    }

    public String getXiaowoAppKey() {
        return getString("xiaowoAppKey", "");
    }

    public String getXiaowoAuthInfo() {
        return getString("xiaowoAuthInfo", "");
    }

    public String getXiaowoReauthAppId() {
        return getString("xiaowoReauthAppId", "");
    }

    public String getXiaowoReauthAppKey() {
        return getString("xiaowoReauthAppKey", "");
    }

    public String getXiaowoReauthInfo() {
        return getString("xiaowoReauthInfo", "");
    }

    public String getXiaowoToken() {
        return getString("xiaowoToken", "");
    }

    public void setAppId(String value) {
        putString("appId", value);
    }

    public void setAppKey(String value) {
        putString("appKey", value);
    }

    public void setCpId(String value) {
        putString("cpId", value);
    }

    public void setCpOrderUrl(String value) {
        putString("cpOrderUrl", value);
    }

    public void setDsHost(String value) {
        putString("dsHost", value);
    }

    public void setMicroIspCode(String value) {
        putString("microIspCode", value);
    }

    public void setMicroRegCode(String value) {
        putString("microRegCode", value);
    }

    public void setPId(String value) {
        putString("pId", value);
    }

    public void setPmsHost(String value) {
        putString("pmsHost", value);
    }

    public void setSysBlackList(String value) {
        putString("sysBlackList", value);
    }

    public void setWoIdKey(String value) {
        putString("woIdKey", value);
    }

    public void setWoPhoneNumber(String value) {
        putString("woPhoneNumber", value);
    }

    public void setXiaowoFlowUrl(String value) {
        putString("xiaowoFlowUrl", value);
    }

    public void setXiaowoOrderUrl(String value) {
        putString("xiaowoOrderUrl", value);
    }
}
