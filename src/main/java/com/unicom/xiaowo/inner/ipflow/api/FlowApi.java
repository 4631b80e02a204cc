/*
 * Builds and sends signed POST requests to a remote service for four jobs: phone lookup by IMSI,
 * user checks, flow information and an H5 link list. Each public request method first replaces the
 * shared static prefs with a fresh SdkPreferences for the given context. It then builds a header
 * list (time, channel, version, signature, appid) and a data list of device and SDK fields, and
 * hands both to ApiClient with a handler that turns the response into a callback. The URL builders
 * and getChannel read prefs, so they only work after a request method has set it; H5UrlHandler
 * also writes through the same prefs when its response arrives.
 */
package com.unicom.xiaowo.inner.ipflow.api;

import android.content.Context;

import com.unicom.xiaowo.inner.ipflow.c.ActivationListener;
import com.unicom.xiaowo.inner.ipflow.c.ResultCallback;
import com.unicom.xiaowo.inner.ipflow.d.a.SdkPreferences;
import com.unicom.xiaowo.inner.ipflow.config.AppConstants;
import com.unicom.xiaowo.inner.ipflow.listener.PhoneCallback;
import com.unicom.xiaowo.inner.ipflow.f.ApiClient;
import com.unicom.xiaowo.inner.ipflow.f.HttpClientUtil;
import com.unicom.xiaowo.inner.ipflow.f.NameValueList;
import com.unicom.xiaowo.inner.ipflow.util.DeviceInfo2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlowApi {

    private static final String TAG = "b";

    /**
     * Shared with H5UrlHandler, which stores the H5 link list through it; reassigned on every
     * request call.
     */
    static SdkPreferences prefs;
    private static Context context;

    /**
     * Month, day, hour, minute and second, two digits each, so the result is always ten digits
     * with no year, in the default time zone.
     */
    public static String generateTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * apiName is appended directly to the base, so it carries any query string; the base depends
     * on the prefs debug mode.
     */
    public static String buildApiUrl(String apiName) {
        String baseUrl = getPrimaryBaseUrl();
        return baseUrl + apiName;
    }

    /**
     * Same as buildApiUrl but over the VPN base; only requestPhoneNumber uses it.
     */
    public static String buildVpnUrl(String apiName) {
        String baseUrl = getVpnBaseUrl();
        return baseUrl + apiName;
    }

    /**
     * The signature input is reqTime, cpid, the fixed version "1" and appid joined with no
     * separators. For example, reqTime T, cpid C and appid A hash "TC1A" via DeviceInfo2.hash.
     * Changing this order, or the version that params also sends as "1", changes every signature.
     */
    public static String signParams(String cpid, String reqTime, String appid) {
        new String();
        String versionid = "1";
        String sign = reqTime + cpid + versionid + appid;
        sign = DeviceInfo2.hash(sign);
        return sign;
    }

    private static String getPrimaryBaseUrl() {
        // Debug mode 1 selects a plain HTTP host; any other value selects the HTTPS host.
        if (prefs.getDebugMode() == 1) {
            return "http://203.0.113.1:9093/wf-service/ipconvergence/";
        } else {
            return "https://auth.sdk-host.example:9094/wf-service/ipconvergence/";
        }
    }

    private static String getVpnBaseUrl() {
        // Both modes use plain HTTP here; only the host differs.
        if (prefs.getDebugMode() == 1) {
            return "http://203.0.113.1:9093/wf-service/ipconvergence/";
        } else {
            return "http://vpn.sdk-host.example:9093/wf-service/ipconvergence/";
        }
    }

    // 获取渠道号
    private static String getChannel(Context context) {
        // The context argument is ignored; the channel is the cpid stored in prefs.
        String channel = prefs.getCpid();
        return channel;
    }

    /**
     * 通过IMSI向接口获取手机号
     *
     * @param context  上下文
     * @param callback 请求回调
     */
    public static void requestPhoneNumber(Context context, PhoneCallback callback) {
        FlowApi.context = context;
        // prefs must be replaced before getChannel, getAppid and buildVpnUrl, all of which read
        // it.
        prefs = new SdkPreferences(context);
        String reqTime = generateTimestamp();
        String channel = getChannel(context);
        String appid = prefs.getAppid();
        String sign = signParams(channel, reqTime, appid);
        String imsi = DeviceInfo2.getImsi(context);
        NameValueList params = new NameValueList();
        params.init();
        params.add("reqTime", reqTime);
        params.add("channel", channel);
        params.add("version", "1");
        params.add("sign", sign);
        params.add("appid", appid);

        NameValueList data = new NameValueList();
        data.init();
        // The IMSI is added without a null check, unlike the other requests, which leave out a
        // null IMEI or IMSI.
        data.add("imsi", imsi);
        data.add("osType", "Android");
        data.add("sysVersion", String.valueOf(AppConstants.sysVersion));
        data.add("sdkVersion", "1.3_20171110");

        //拼接 URL（添加随机数）
        String url = "010005";
        char[] randomCharList = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0; i < 26; i++) {
            // Rounding a value in [0, 15) picks an index from 0 to 15 in randomCharList.
            url += randomCharList[(int) Math.round(Math.random()
                    * (randomCharList.length - 1))];
        }
        // The unikey travels in the query string of the VPN URL, not in params or data.
        url = buildVpnUrl("getPhoneNumByImsiNet.do?unikey=" + url);
        ApiClient client = new ApiClient(new HttpClientUtil());
        // PhoneNumberHandler reports the phone number, or an empty string, to callback.
        client.send(url, "POST", params, data, new PhoneNumberHandler(callback));
    }

    /**
     * 校验用户
     *
     * @param context  上下文
     * @param phone    手机号
     * @param listener 请求回调
     */
    public static void checkUser(Context context, String phone, ActivationListener listener) {
        FlowApi.context = context;
        prefs = new SdkPreferences(context);
        String reqTime = generateTimestamp();
        String channel = getChannel(context);
        String imei = DeviceInfo2.getImei(context);
        String imsi = DeviceInfo2.getImsi(context);
        String appid = prefs.getAppid();
        String sign = signParams(channel, reqTime, appid);
        NameValueList params = new NameValueList();
        params.init();
        params.add("reqTime", reqTime);
        params.add("channel", channel);
        params.add("version", "1");
        params.add("sign", sign);
        params.add("appid", appid);

        NameValueList data = new NameValueList();
        data.init();
        // IMEI and IMSI are left out of data when null.
        if (imei != null) {
            data.add("imei", imei);
        }
        if (imsi != null) {
            data.add("imsi", imsi);
        }

        // phone must be non-null. Any value whose length is not 24 is replaced by the stored
        // getPhoneNumEncry value, so a caller-given phone is only sent when it is exactly 24
        // characters.
        if (phone.length() != 24) {
            phone = prefs.getPhoneNumEncry();
        }
        data.add("phone", phone);
        data.add("osType", "Android");
        data.add("sysVersion", String.valueOf(AppConstants.sysVersion));
        data.add("sdkVersion", "1.3_20171110");
        // Of the four requests, only this one sends idkey from prefs.
        data.add("idkey", prefs.getIdKey());
        ApiClient client = new ApiClient(new HttpClientUtil());
        // CheckUserHandler maps the outcome to a numeric code for listener.
        client.send(buildApiUrl("chkUser.do"), "POST", params, data, new CheckUserHandler(listener));
    }

    /**
     * 获取用户流量信息
     *
     * @param context  上下文
     * @param phone    手机号
     * @param callback 请求回调
     */
    public static void getUserFlowInfo(Context context, String phone, ResultCallback callback) {
        FlowApi.context = context;
        prefs = new SdkPreferences(context);
        String reqTime = generateTimestamp();
        String channel = getChannel(context);
        String imei = DeviceInfo2.getImei(context);
        String imsi = DeviceInfo2.getImsi(context);
        String appid = prefs.getAppid();
        String sign = signParams(channel, reqTime, appid);
        NameValueList params = new NameValueList();
        params.init();
        params.add("reqTime", reqTime);
        params.add("channel", channel);
        params.add("version", "1");
        params.add("sign", sign);
        params.add("appid", appid);

        NameValueList data = new NameValueList();
        data.init();
        if (imei != null) {
            data.add("imei", imei);
        }
        if (imsi != null) {
            data.add("imsi", imsi);
        }

        // Unlike checkUser, phone is sent exactly as given, with no length check.
        data.add("phone", phone);
        data.add("osType", "Android");
        data.add("sysVersion", String.valueOf(AppConstants.sysVersion));
        data.add("sdkVersion", "1.3_20171110");
        ApiClient client = new ApiClient(new HttpClientUtil());
        // FlowInfoHandler reports 0 with the parsed response, or 1 on failure.
        client.send(buildApiUrl("getUserFlowInfo.do"), "POST", params, data, new FlowInfoHandler(callback));
    }

    /**
     * 获取H5链接列表
     *
     * @param context  上下文
     * @param phone    手机号
     * @param cpid     CPID
     * @param appid    APPID
     * @param callback 请求回调
     */
    public static void getH5UrlList(Context context, String phone, String cpid, String appid, PhoneCallback callback) {
        FlowApi.context = context;
        prefs = new SdkPreferences(context);
        String reqTime = generateTimestamp();
        String imei = DeviceInfo2.getImei(context);
        String imsi = DeviceInfo2.getImsi(context);
        // The signature and channel use the caller's cpid and appid rather than the values in
        // prefs.
        String sign = signParams(cpid, reqTime, appid);

        NameValueList params = new NameValueList();
        params.init();
        params.add("reqTime", reqTime);
        params.add("channel", cpid);
        params.add("version", "1");
        params.add("sign", sign);
        params.add("appid", appid);

        NameValueList data = new NameValueList();
        data.init();

        if (imei != null) {
            data.add("imei", imei);
        }
        if (imsi != null) {
            data.add("imsi", imsi);
        }
        data.add("osType", "Android");
        data.add("sysVersion", String.valueOf(AppConstants.sysVersion));
        data.add("sdkVersion", "1.3_20171110");

        ApiClient client = new ApiClient(new HttpClientUtil());
        // H5UrlHandler caches the returned link list in prefs and reports the rescode.
        client.send(buildApiUrl("getH5UrlList.do"), "POST", params, data, new H5UrlHandler(callback));
    }
}
