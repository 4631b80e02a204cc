/*
 * Runs one HTTP request off the calling thread. run calls the ApiClient's HttpClientUtil with the
 * stored URL and lists, then hands the resulting stream to the callback; the stream is null for a
 * non-200 reply. If the request throws, AppState.cachedValue is cleared and the exception goes to
 * the same callback instead. The callback therefore runs on this thread, not on the caller's.
 */
package com.unicom.xiaowo.inner.ipflow.f;

import com.unicom.xiaowo.inner.ipflow.api.AppState;

import java.io.InputStream;

public class RequestThread
        extends Thread
{
    final ApiClient requester;
    final ResponseCallback callback;
    final String url;
    final NameValueList header;
    final NameValueList body;
    final String extr;

    RequestThread(ApiClient apiClient, String url, NameValueList header, NameValueList body, String reqNodeName, ResponseCallback callback)
    {
        this.requester = apiClient;
        this.url = url;
        this.header = header;
        this.body = body;
        this.extr = reqNodeName;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            // The stored node name goes in as nodeName, with an empty extra and option 0.
            InputStream localInputStream = this.requester.httpClientUtil.request(this.url, this.header, this.body,
                    this.extr, "", 0);
            this.callback.handleMessage(localInputStream);
            return;
        }
        catch (Exception localException)
        {
            // The value is cleared before the callback, so the callback already sees it reset.
            AppState.cachedValue = "";
            this.callback.handleMessage(localException);
        }
    }
}
