/*
 * Creates a single OkHttpClient eagerly, when the class loads. Callers such as QiniuUploader get
 * that one shared client, and its connection pool, through getInstance().getClient().
 */
package com.cydezo.biz.strategy.upload;

import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {
    public static ChangeQuickRedirect patchRedirect;
    private static OkHttpClientHolder instance = new OkHttpClientHolder();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return this.client;
    }
}
