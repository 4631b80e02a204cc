package com.lorletec.adcore.net;

import android.app.Activity;

import com.lorletec.adcore.net.callback.AdCallback;
import com.lorletec.ads.LorletecController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sends the ad core's requests over OkHttp with the configured time-out (LorletecController). */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();
    private OkHttpClient client;
    private int clientTimeout;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    private synchronized OkHttpClient client() {
        int timeout = LorletecController.getTimeOut();
        if (client == null || clientTimeout != timeout) {
            clientTimeout = timeout;
            client = new OkHttpClient.Builder()
                    .connectTimeout(Math.max(1, timeout), TimeUnit.SECONDS)
                    .readTimeout(Math.max(1, timeout), TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** GETs the url; a JSON body goes to onSuccess, anything else to onFailure, on the callback's UI thread. */
    public void request(String url, final AdCallback callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, "INVALID_URL");
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, "NETWORK_ERROR");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverFailure(callback, "HTTP_" + response.code());
                        return;
                    }
                    final JSONObject json = new JSONObject(body.string());
                    run(callback, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverFailure(callback, "INVALID_RESPONSE");
                }
            }
        });
    }

    /** Fire-and-forget GET of a tracking url (impression or click report). */
    public void report(String url) {
        try {
            client().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpUtils.logWarning("report failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            HttpUtils.logWarning("bad report url: " + url);
        }
    }

    private static void deliverFailure(final AdCallback callback, final String message) {
        HttpUtils.logError(message);
        run(callback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }

    private static void run(AdCallback callback, Runnable r) {
        Activity activity = callback.getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        } else {
            r.run();
        }
    }
}
