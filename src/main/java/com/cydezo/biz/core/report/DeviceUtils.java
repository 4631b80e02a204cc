/*
 * Static helpers for device-level facts: whether the WeChat client is installed, MD5-hashed
 * identifiers, the Umeng push registration id, the IMEI, and a vibration call. The hashing helpers
 * append "" to their input, so a null input is hashed as the text "null". They return the
 * lowercased digest, or the default value when the digest is null.
 */
package com.cydezo.biz.core.report;

import android.content.Context;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.Md5Util;
import com.cydezo.lib.util.PhoneUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

public class DeviceUtils {
    /**
     * Returned by the hashing helpers when the MD5 helper yields null.
     */
    private static final String defaultValue = "".toLowerCase();

    /**
     * 判断是否安装了微信客户端
     *
     * @return 安装返回true，未安装返回false
     */
    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        return api.isWXAppInstalled();
    }

    /**
     * 获取设备信息
     */
    public static final String getDeviceId2(final Context context) {
        String s = PhoneUtils.getDeviceId() + "";
        s = Md5Util.md5(s);
        // Lowercasing makes the result independent of the letter case the MD5 helper emits.
        return s == null ? defaultValue : s.toLowerCase();
    }

    public static final String getHashedValue(final Context context, String str) {
        str += "";
        str = Md5Util.md5(str);
        return str == null ? defaultValue : str.toLowerCase();
    }

    /**
     * 获取device token
     */
    public static String getPushToken() {
        String token = PushAgent.getInstance(BaseApplication.getContext()).getRegistrationId();
        // A null and an empty registration id both become an empty string, so callers never
        // receive null.
        if (!TextUtils.isEmpty(token)) {
            return token;
        } else {
            return "";
        }
    }

    /**
     * 获取imei
     */
    public static String getImei(Context context) {
        // A null manager or a refused read both end in the catch and yield an empty string instead
        // of throwing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("");
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static void vibrateDefault() {
        // One second of vibration.
        vibrate2(1000);
    }

    /**
     * @param milliseconds 震动时长，单位毫秒, 大于0
     */
    public static void vibrate2(final long milliseconds) {
        // Failures are printed and swallowed, so a missing service or permission never reaches the
        // caller.
        try {
            Vibrator vib = (Vibrator) BaseApplication.getApplication().getSystemService("");
            vib.vibrate(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
