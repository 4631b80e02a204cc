/*
 * Builds user-agent strings. getUserAgent reads the WebView default agent on API 17 and above, and
 * otherwise, or when that call throws, uses the http.agent system property. It keeps printable
 * ASCII (codes 32 to 126) as is, passes every other char through String.format, and appends the
 * app's suffix. getDeviceInfo assembles a separate string from Build fields and caches it in a
 * static field.
 */
package com.cydezo.biz.core.report;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtilsAliases;

/**
 * desc   : User-agent工具类
 */
public class UserAgentUtils {

    /**
     * Holds the result of getDeviceInfo, not of getUserAgent.
     */
    private static String cachedUserAgent = null;

    public static String getUserAgent() {
        return getUserAgent(BaseApplication.getContext());
    }

    @NonNull
    public static String getUserAgent(@NonNull Context context) {
        String userAgent;
        // WebSettings.getDefaultUserAgent exists only from API 17; it can also throw, for example
        // when WebView is unavailable, which the catch handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        // A null property becomes empty, so the loop runs zero times and only the suffix remains.
        if (userAgent == null) userAgent = "";
        StringBuffer sb = new StringBuffer();
        final int length = userAgent.length();
        char c;
        for (int i = 0; i < length; i++) {
            c = userAgent.charAt(i);
            // 仅保留可打印的ASCII字符，其余字符按格式转义
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("", (int) c));
            }
        }
        sb.append("").append(AppUtilsAliases.getUserAgentSuffix());
        return sb.toString();
    }

    public static String getDeviceInfo() {
        // Build fields do not change while the app runs, so the first computed string is reused.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            cachedUserAgent = Build.BOARD + "(" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "" + AppUtilsAliases.getUserAgentSuffix();
        }
        return cachedUserAgent;
    }
}
