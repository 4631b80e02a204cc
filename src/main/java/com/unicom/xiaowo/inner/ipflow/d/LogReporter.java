/*
 * Builds a JSON log record from device, network and stored session values plus the fields of one
 * LogData event, and posts it to a log server. sendLog first calls buildCommonParams, then adds
 * the event fields to the same object, serializes it as UTF-8 and hands it to LogPoster. The
 * SdkPreferences created in the constructor supplies both the stored identifiers and the debug
 * mode that picks the test or production server. Errors while filling the JSON are logged and the
 * partial record is still sent.
 */
package com.unicom.xiaowo.inner.ipflow.d;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.d.a.SdkPreferences;
import com.unicom.xiaowo.inner.ipflow.e.LogData;
import com.unicom.xiaowo.inner.ipflow.f.LogPoster;
import com.unicom.xiaowo.inner.ipflow.g.DeviceInfo2;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class LogReporter {

    /**
     * Stored values are read from here at each send rather than cached, so session changes made
     * through it show up in the next record.
     */
    private SdkPreferences sdkPrefs;

    public LogReporter(Context context) {
        this.sdkPrefs = new SdkPreferences(context);
    }

    /**
     * 获取统一参数
     */
    private JSONObject buildCommonParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("androidOS", DeviceInfo2.getAndroidOs());// 操作系统
            // Only an exact "3/4G" match reports "0" (carrier network); any other value, wifi
            // included, reports "1".
            jsonObject.put("networkType", DeviceInfo2.getNetworkType(context).equals("3/4G") == true ? "0" : "1");// 1wifi，0运营商网络
            jsonObject.put("userCode", sdkPrefs.getPhoneNumNotEncry());// 未加密手机号
            jsonObject.put("cpid", sdkPrefs.getCpid());
            jsonObject.put("appid", sdkPrefs.getAppid());
            jsonObject.put("imei", DeviceInfo2.getImei(context));
            jsonObject.put("logtype", 1);
            jsonObject.put("UA", "");// 用户代理
            jsonObject.put("imsi", sdkPrefs.getImsi());// imsi编码
            jsonObject.put("reqTime", DeviceInfo2.getRequestTime());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }

    public void sendLog(Context context, LogData logData, String logActionUrl) {
        // Event fields go into the same object as the common ones, so an equal key would overwrite
        // the common value; none of the names used here overlap.
        JSONObject jsonObject = buildCommonParams(context);
        try {
            jsonObject.put("openType", logData.getOpenType());
            jsonObject.put("isFirst", logData.getIsFirst());
            jsonObject.put("pushID", logData.getPushId());
            jsonObject.put("visitType", logData.getVisitType());
            jsonObject.put("buttonClick", logData.getButtonClick());
            jsonObject.put("name", logData.getName());
            jsonObject.put("clickEvent", logData.getClickEvent());
            jsonObject.put("mainType", logData.getMainType());
            jsonObject.put("loadingType", logData.getLoadingType());
            jsonObject.put("isFreePackage", logData.getIsFreePackage());
            jsonObject.put("isSuccess", logData.getIsSuccess());
            jsonObject.put("isAutoLogin", logData.getIsAutoLogin());
            jsonObject.put("isAutoGet", logData.getIsAutoGet());
            jsonObject.put("ext1", logData.getExt1());
            jsonObject.put("ext2", logData.getExt2());
            jsonObject.put("ext3", logData.getExt3());
            jsonObject.put("ext4", logData.getExt4());
            jsonObject.put("ext5", logData.getExt5());
            jsonObject.put("ext6", logData.getExt6());
            jsonObject.put("ext7", logData.getExt7());
            jsonObject.put("ext8", logData.getExt8());
            jsonObject.put("isCache", logData.getIsCache());
        } catch (Exception e) {
            Logger.error("sendLog catch error, errorMsg:" + (e != null ? e.getMessage() : ""));
        }
        Logger.debug("sendLog, param:" + jsonObject.toString());
        try {
            // The body is UTF-8, so each Chinese character in a value takes three bytes.
            ByteArrayEntity stringEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            String actionUrl;
            // Debug mode 1 selects the test log server; any other value, including the default 0,
            // selects production, with logActionUrl appended unencoded as the path tail.
            if (sdkPrefs.getDebugMode() == 1) {
                actionUrl = new StringBuilder().append("http://203.0.113.12:8060/logserver/woflow/").append(logActionUrl).toString();
            } else {
                actionUrl = new StringBuilder().append("https://logs.example/web/logserver/wo/woflow/").append(logActionUrl).toString();
            }

            // Returns without sending when LogPoster has no client set.
            LogPoster.postLog(actionUrl, stringEntity);
        } catch (UnsupportedEncodingException e) {
            Logger.error("sendLog catch error, errorMsg:" + (e != null ? e.getMessage() : ""));
        }
    }

}
