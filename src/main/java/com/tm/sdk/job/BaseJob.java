package com.tm.sdk.job;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collection;

/**
 * One HTTP request of the SDK, run by an AsyncHttpExecutor. A job gives its url, method and body
 * (getEntity, or buildEntity in the newer jobs) and hears the answer: 2xx goes to onSuccess and
 * onResponse, anything else (status, or -1 when no answer came) to onFailure and onError, on the
 * main thread. Each job overrides one of the two pairs.
 */
public abstract class BaseJob {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String name;

    protected BaseJob(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected String getUrl() {
        return null;
    }

    protected String getMethod() {
        return "GET";
    }

    protected HttpEntity getEntity() {
        return null;
    }

    protected HttpEntity buildEntity() {
        return null;
    }

    protected void onSuccess(String content) {
    }

    protected void onFailure(int statusCode, String content) {
    }

    protected void onResponse(String content) {
    }

    protected void onError(int errorCode, String message) {
    }

    protected JSONArray toJson(Collection<String> items) {
        return new JSONArray(items);
    }

    private void succeed(final String content) {
        MAIN.post(() -> {
            onSuccess(content);
            onResponse(content);
        });
    }

    private void fail(final int code, final String content) {
        MAIN.post(() -> {
            onFailure(code, content);
            onError(code, content);
        });
    }

    /** Sends the request and reports the answer; runs on the executor's thread. */
    void perform(int timeoutMs) {
        String url = getUrl();
        if (url == null) {
            fail(-1, "no url");
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(getMethod());
            HttpEntity entity = getEntity();
            if (entity == null) {
                entity = buildEntity();
            }
            if (entity != null && !"GET".equals(getMethod())) {
                conn.setDoOutput(true);
                Header type = entity.getContentType();
                if (type != null) {
                    conn.setRequestProperty("Content-Type", type.getValue());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    entity.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = read(in);
            if (code >= 200 && code < 300) {
                succeed(body);
            } else {
                fail(code, body);
            }
        } catch (Exception e) {
            fail(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        }
    }
}
