package com.prinonix.lib.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.cydezo.lib.util.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The claw server's HTTP API, under "wawa/" on EnvConfig's API host. Every request carries the
 * user's session (qmSid); the reply is {"code":0,"message":"","data":...}: code 0 hands data, parsed
 * to the asked type, to onSuccess, any other code goes to onError with the message. Network and
 * parse failures go to onError with code -1. Callbacks run on the main thread.
 */
public final class WwApi {
    public static final String PATH = "wawa/";
    public static final int ERROR_NETWORK = -1;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile OkHttpClient client;

    private WwApi() {
    }

    public static String baseUrl() {
        String api = EnvConfig.apiUrl;
        return (api.endsWith("/") ? api : api + "/") + PATH;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (WwApi.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS).build();
                }
            }
        }
        return client;
    }

    public static <T> void get(String path, Map<String, ?> params, Type type, DataCallback<T> callback) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl() + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        url.addQueryParameter("qmSid", UserInfoCache.getSession());
        enqueue(new Request.Builder().url(url.build()).get().build(), type, callback);
    }

    public static <T> void post(String path, Map<String, ?> params, Type type, DataCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        body.add("qmSid", UserInfoCache.getSession());
        enqueue(new Request.Builder().url(baseUrl() + path).post(body.build()).build(), type, callback);
    }

    private static <T> void enqueue(Request request, final Type type, final DataCallback<T> callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("WwApi", call.request().url() + " failed: " + e);
                deliverError(callback, ERROR_NETWORK, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(callback, response.code(), new IOException("HTTP " + response.code()));
                        return;
                    }
                    JsonObject reply = new JsonParser().parse(text).getAsJsonObject();
                    int code = reply.has("code") ? reply.get("code").getAsInt() : ERROR_NETWORK;
                    if (code != 0) {
                        String message = reply.has("message") && !reply.get("message").isJsonNull()
                                ? reply.get("message").getAsString() : "";
                        deliverError(callback, code, new IOException(message));
                        return;
                    }
                    final T data = parse(reply.get("data"), type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, ERROR_NETWORK, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, Type type) {
        if (type == WwEmptyResponse.class && (data == null || data.isJsonNull())) {
            return (T) new WwEmptyResponse();
        }
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return GSON.fromJson(data, type);
    }

    private static void deliverError(final DataCallback<?> callback, final int code, final Throwable e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, e);
                }
            }
        });
    }
}
