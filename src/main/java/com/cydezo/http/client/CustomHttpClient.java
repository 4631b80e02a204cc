/*
 * Builds one OkHttpClient when the object is constructed and hands it out through getHttpClient.
 * The order is header interceptor, cache interceptor, optional changes from HttpApi's client
 * configurer, and the logging interceptor last. The client also gets a disk cache under the app
 * cache directory, retries on connection failure and a 5-second connect timeout.
 */
package com.cydezo.http.client;

import android.content.Context;

import cm.qmtv.ut.UntaggedLogUtil;
import cm.qmtv.ut.config.AppPaths;

import com.athou.renovace.RenovaceCache;
import com.athou.renovace.interceptor.CacheInterceptor;
import com.athou.renovace.interceptor.RenovaceLog;
import com.athou.renovace.interceptor.HeaderInterceptor;
import com.cydezo.http.HttpApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CustomHttpClient {
    private OkHttpClient httpClient = null;

    public CustomHttpClient(Context context) {
        initHttpClient(context);
    }

    private void initHttpClient(Context context) {
        // The field starts as null, so this guard never returns early when called from the
        // constructor.
        if (httpClient != null) {
            UntaggedLogUtil.log("init okHttpClient != null");
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new CacheInterceptor(context));
        // An optional configurer edits the builder after the header and cache interceptors are
        // added and before the logger, so the logger stays last in interceptor order.
        if (HttpApi.getClientConfigurer() != null) {
            HttpApi.getClientConfigurer().configure(builder);
        }

        httpClient = builder.addInterceptor(new RenovaceLog())
                .cache(RenovaceCache.getCache(AppPaths.cacheDir + "/http-cache"))
                .retryOnConnectionFailure(true)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
