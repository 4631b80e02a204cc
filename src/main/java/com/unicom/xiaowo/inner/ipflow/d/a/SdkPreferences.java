/*
 * Persists the SDK's session state in the private SharedPreferences file "sdkStatus": phone
 * numbers, IMSI, app and CP ids, keys, cached flow orders and H5 URL lists with their save times,
 * and the debug mode. Each setter opens its own editor and commits synchronously, returning
 * whether the write succeeded. Getters fall back to "" for strings and -1 for save times. The
 * debug mode also drives the shared Logger flag.
 */
package com.unicom.xiaowo.inner.ipflow.d.a;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {

    private Context context = null;
    private SharedPreferences preferences = null;
    private Logger logger;

    public SdkPreferences(Context c) {
        this.context = c;
        this.preferences = this.context.getSharedPreferences("sdkStatus", 0);
        // Logger.getInstance uses the stored mode only if no Logger exists yet, so a later
        // SdkPreferences does not reset the flag.
        logger = Logger.getInstance(getDebugMode() == 1);
    }

    /**
     * 清除session
     */
    public void clearSession(boolean isExpired) {
        // Each setter commits separately, so a failed write partway leaves earlier fields cleared
        // and later ones untouched.
        setImsi("");
        setPhoneNumNotEncry("");
        setPhoneNumEncry("");
        setFlowOrder("");
        setH5UrlList("");
        // The flow order save time becomes 0, while the H5 list time becomes -1, the same value
        // its getter returns when nothing is stored.
        setFlowOrderSaveTime(0);
        setAppid("");
        setCpid("");
        setEntryKey("");
        setH5UrlList("");
        setH5UrlListSaveTime(-1);
        // id_key is kept when isExpired is false; setDebugMode always passes true.
        if (isExpired) {
            setIdKey("");
        }
    }

    /**
     * 设置调试模式SP
     *
     * @param debugMode 0: 线上环境 1: 测试环境
     */
    public boolean setDebugMode(int debugMode) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("debug_mode", debugMode);
        // The Logger flag changes at once, even if the commit below fails.
        logger.setDebugEnabled(debugMode == 1);
        // clearSession commits its own edits before this editor is committed, so the returned
        // value reports only the debug_mode write and not the session clears.
        clearSession(true);
        return editor.commit();
    }

    public boolean setH5UrlListSaveTime(long time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("h5_url_list_save_time", time);
        return editor.commit();
    }

    public boolean setCpid(String cpid) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("cpid", cpid);
        return editor.commit();
    }

    public String getCpid() {
        return this.preferences.getString("cpid", "");
    }

    public boolean setFlowOrderSaveTime(long time) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // The key is spelled "flow_oreder" in both setter and getter; changing it in only one
        // place would orphan stored values.
        editor.putLong("flow_oreder_save_time", time);
        return editor.commit();
    }

    public boolean setAppid(String appid) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("appid", appid);
        return editor.commit();
    }

    public String getAppid() {
        return this.preferences.getString("appid", "");
    }

    // entrcyKey
    public boolean setEntryKey(String entryKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("entrcy_key", entryKey);
        return editor.commit();
    }

    public String getEntryKey() {
        return this.preferences.getString("entrcy_key", "");
    }

    public boolean setPhoneNumNotEncry(String phoneNumNotEncry) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("phoneNumNotEncry", phoneNumNotEncry);
        return editor.commit();
    }

    public String getPhoneNumNotEncry() {
        return this.preferences.getString("phoneNumNotEncry", "");
    }

    public boolean setPhoneNumEncry(String phoneNumEncry) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("phoneNumEncry", phoneNumEncry);
        return editor.commit();
    }

    public String getPhoneNumEncry() {
        return this.preferences.getString("phoneNumEncry", "");
    }

    public String getH5UrlList() {
        return preferences.getString("h5_url_list", "");
    }

    public boolean setH5UrlList(String h5UrlList) {
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putString("h5_url_list", h5UrlList);
        return localEditor.commit();
    }

    public long getH5UrlListSaveTime() {
        // A result of -1 means no save time is stored; clearSession also writes -1 here.
        return this.preferences.getLong("h5_url_list_save_time", -1L);
    }

    public boolean setFlowOrder(String flowOrder) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("flow_oreder", flowOrder);
        return editor.commit();
    }

    public String getFlowOrder() {
        return this.preferences.getString("flow_oreder", "");
    }

    public boolean setIdKey(String idKey) {
        SharedPreferences.Editor localEditor = this.preferences.edit();
        localEditor.putString("id_key", idKey);
        return localEditor.commit();
    }

    public long getFlowOrderSaveTime() {
        // A result of -1 means nothing was ever stored; after clearSession this returns 0 instead.
        return this.preferences.getLong("flow_oreder_save_time", -1L);
    }

    public boolean setImsi(String imsi) {
        SharedPreferences.Editor localEditor = this.preferences.edit();
        // Stored under "imsi1", the same key getImsi reads.
        localEditor.putString("imsi1", imsi);
        return localEditor.commit();
    }

    /**
     * 获取id_key
     */
    public String getIdKey() {
        return this.preferences.getString("id_key", "");
    }

    public String getImsi() {
        return this.preferences.getString("imsi1", "");
    }

    /**
     * 获取调试模式
     *
     * @return 0: 线上环境 1: 测试环境
     */
    public int getDebugMode() {
        // Returns 0, the production setting, when nothing has been stored.
        return preferences.getInt("debug_mode", 0);
    }

}
