package com.unicom.xiaowo.inner.ipflow.f;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Sets up the log client: the SDK's user agent.
 */
public class HttpClientConfigurator {

    public static void configure(Context context, AsyncHttpClient client) {
        client.setUserAgent("xiaowo-ipflow/1.3 (" + context.getPackageName() + ")");
    }
}
