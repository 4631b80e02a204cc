package tv.fennevel.api.impl.endpoint;

import okhttp3.OkHttpClient;

import tv.fennevel.api.impl.interceptor.AnalyticsHeaderInterceptor;

/**
 * The analytics host that receives the tracked events.
 */
public class AnalysisEndpoint extends DefaultConfigurator {

    @Override
    public String getBaseUrl() {
        return EnvConfig.logUrl;
    }

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new AnalyticsHeaderInterceptor());
    }
}
