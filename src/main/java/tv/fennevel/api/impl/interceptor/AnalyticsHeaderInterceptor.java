/*
 * Rewrites the User-Agent of each outgoing request so that it starts with the value of the
 * request's Analytics header, followed by the device info string.
 */
package tv.fennevel.api.impl.interceptor;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.report.UserAgentUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * description: 处理统计的Header
 */

public class AnalyticsHeaderInterceptor implements Interceptor {

    public static final String ANALYTICS_HEADER = "Analytics";
    private static final String USER_AGENT_HEADER = "User-Agent";

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        String analytics = request.header(ANALYTICS_HEADER);

        // Removing the header before adding it leaves a single User-Agent. If no Analytics header
        // is set, the prefix reads "Analytics/null". The Analytics header itself stays on the
        // request.
        request = request.newBuilder()
                .removeHeader(USER_AGENT_HEADER)
                .addHeader(USER_AGENT_HEADER, "Analytics/" + analytics + " " + UserAgentUtils.getDeviceInfo())
                .build();

        return chain.proceed(request);
    }
}
