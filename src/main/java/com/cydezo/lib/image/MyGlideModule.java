/*
 * Glide module that asks for ARGB_8888 decoding and moves Glide's URL fetching onto an OkHttp
 * client. That client's network interceptor wraps each response body in ProgressResponseBody, so
 * byte progress reaches ProgressDispatcher's listeners by URL.
 */
package com.cydezo.lib.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (builder != null) {
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // A client built here carrying only the progress interceptor, distinct from the one
        // CustomHttpClient builds.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(createProgressInterceptor(new ProgressResponseBody.ProgressDispatcher()))
                .build();

        // Registers the OkHttp loader for GlideUrl to InputStream, so Glide's URL loads go through
        // this client.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    private Interceptor createProgressInterceptor(final ProgressResponseBody.ProgressReporter reporter) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only the body is replaced; status and headers are kept, and the request URL goes
                // along with it as the listener key.
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new ProgressResponseBody(request.url(), response.body(), reporter))
                        .build();
            }
        };
    }
}
