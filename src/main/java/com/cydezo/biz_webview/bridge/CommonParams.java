/*
 * Builds the flat string map of common HTTP parameters that BridgeRegistry.getCommonParams returns
 * to the page. It collects user, session, channel, device, network and OS values, then passes the
 * map to addSignature, which adds a nonce, a sign value and, on debuggable builds, a debug flag.
 */
package com.cydezo.biz_webview.bridge;

import android.content.Context;

import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.report.ReportUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.NetworkUtils;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.interceptor.SignInterceptor;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    /**
     * 构建Http请求公共参数
     */
    public static Map<String, String> buildCommonParams(Context context) {
        // A new map is created per call, so callers may change it freely.
        Map<String, String> params = new HashMap<>();
        // toid is the cached uid as a decimal string.
        params.put("toid", String.valueOf(UserInfoCache.getUid()));
        params.put("token", UserInfoCache.getToken());
        params.put("", UserInfoCache.getSession());
        params.put("", com.meituan.android.walle.WalleChannelReader.getChannel(context, "nochannel") + "_1.0");
        params.put("", android.os.Build.DEVICE);
        params.put("dev", DeviceUtils.getDeviceModel());
        // conn is "WIFI" only while Wi-Fi is connected; any other state gives an empty value.
        params.put("conn", NetworkUtils.isWifiConnected() ? "WIFI" : "");
        // For example, SDK level 28 gives "android_28".
        params.put("osversion", "android_" + android.os.Build.VERSION.SDK_INT);
        params.put("", "6");

        return addSignature(params, context);
    }

    /**
     * 添加签名
     */
    private static Map<String, String> addSignature(Map<String, String> params, Context context) {
        // If nonce generation throws NoSuchAlgorithmException, the stack trace is printed and the
        // map is returned without nonce, sign or debug, because those puts come after it.
        try {
            params.put("nonce", SignInterceptor.generateNonce());
            params.put("sign", ReportUtils.getDeviceId2(context));
            // The debug entry is added only when the app is debuggable.
            if (AppEnv.isDebuggableApp(context)) {
                params.put("debug", "");
            }
        } catch (NoSuchAlgorithmException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return params;
    }
}
