// Stand-in for Renovace's CacheInterceptor: when the network fails, a GET is answered from the disk cache if it can be.
package com.athou.renovace.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (!"GET".equals(request.method())) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            if (cached.code() == 504) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
