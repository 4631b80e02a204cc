package com.unicom.xiaowo.inner.ipflow.f;

/**
 * Sends one JSON request (header and body lists) on its own thread; the answer goes to the
 * callback.
 */
public class ApiClient {
    final HttpClientUtil httpClientUtil;

    public ApiClient(HttpClientUtil httpClientUtil) {
        this.httpClientUtil = httpClientUtil;
    }

    /** method is the request's node name; requests are POSTed. */
    public void send(String url, String method, NameValueList header, NameValueList body, ResponseCallback callback) {
        new RequestThread(this, url, header, body, method, callback).start();
    }
}
