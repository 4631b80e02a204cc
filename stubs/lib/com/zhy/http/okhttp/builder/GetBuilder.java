// Stand-in for okhttputils' GetBuilder: a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        Request.Builder b = new Request.Builder().url(url).get().tag(tag);
        for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        return new RequestCall(b.build(), id);
    }
}
