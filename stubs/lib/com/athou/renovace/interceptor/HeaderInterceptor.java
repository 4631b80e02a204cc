// Stand-in for Renovace's first interceptor (obfuscated renovace.interceptor.b_2 in the callers): passes requests on unchanged.
package com.athou.renovace.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
