/*
 * Adds the cached user id, token and session as query parameters to every request, and replaces
 * its User-Agent header with the device info string. No device or version parameters are added
 * here.
 */
package tv.fennevel.api.impl.interceptor;

import com.cydezo.biz.core.report.UserAgentUtils;

import java.io.IOException;

import la.ixlevel.live.callback.UserInfoCache;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class UserInfoInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER = "User-Agent";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //添加基本信息
        HttpUrl commonUrl = request.url()
                .newBuilder()
                .addQueryParameter("toid", String.valueOf(UserInfoCache.getUserId()))
                .addQueryParameter("token", UserInfoCache.getToken())
                .addQueryParameter("sid", UserInfoCache.getSession())
                .build();
        // Removing the header first means only one User-Agent is sent.
        request = request.newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, UserAgentUtils.getDeviceInfo())
                .url(commonUrl)
                .build();
        return chain.proceed(request);
    }
}
