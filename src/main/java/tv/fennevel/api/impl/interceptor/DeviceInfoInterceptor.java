/*
 * Appends user, session and device query parameters to every request URL and replaces its
 * User-Agent header. The device model, id and OS version are read once in the constructor. The
 * user id, token, session and connection type are read again on each request, so a later login
 * shows up without rebuilding the interceptor.
 */
package tv.fennevel.api.impl.interceptor;

import android.os.Build;

import com.cydezo.biz.core.report.UserAgentUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.NetworkUtils;

import java.io.IOException;

import la.ixlevel.live.callback.UserInfoCache;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * description: 添加设备信息等公共参数
 */

public class DeviceInfoInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER = "User-Agent";

    private String channel;
    private String version;

    private String deviceModel;
    private String deviceId;
    private String osVersion;

    public DeviceInfoInterceptor(String channel, String version) {
        this.channel = channel;
        this.version = version;
        this.deviceModel = Build.DEVICE;
        this.deviceId = DeviceUtils.getDeviceId();
        // For SDK level 28 this gives "android_28".
        this.osVersion = "android_" + Build.VERSION.SDK_INT;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // Any connection that isn't Wi-Fi is reported as 3G.
        String connType = NetworkUtils.isWifiConnected() ? "WIFI" : "3G";

        Request request = chain.request();
        // addQueryParameter appends, so a parameter the caller already set keeps its value and
        // gets a second copy.
        HttpUrl commonUrl = request.url()
                .newBuilder()
                .addQueryParameter("toid", String.valueOf(UserInfoCache.getUserId()))
                .addQueryParameter("token", UserInfoCache.getToken())
                .addQueryParameter("sid", UserInfoCache.getSession())
                .addQueryParameter("cv", version + "_" + channel)
                .addQueryParameter("ua", deviceModel)
                .addQueryParameter("dev", deviceId)
                .addQueryParameter("conn", connType)
                .addQueryParameter("osversion", osVersion)
                .addQueryParameter("cid", "6")
                .build();
        request = request.newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, UserAgentUtils.getDeviceInfo())
                .url(commonUrl)
                .build();
        return chain.proceed(request);
    }
}
