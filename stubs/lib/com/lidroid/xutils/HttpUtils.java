// Stand-in for xUtils 2's HttpUtils: sends requests for real through OkHttp and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient BASE = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Holds the cookie store callers read back through getHttpClient(); requests go through OkHttp. */
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private final OkHttpClient client;
    private long cacheExpiry;

    public HttpUtils() {
        this(15000);
    }

    /** connTimeout in milliseconds, for connecting and for reading. */
    public HttpUtils(int connTimeout) {
        client = BASE.newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
        return this;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException("bad url: " + url), "bad url: " + url);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        String cookies = cookieHeader(httpUrl);
        if (cookies != null) {
            builder.header("Cookie", cookies);
        }
        if (method == HttpRequest.HttpMethod.POST) {
            try {
                builder.post(body(params));
            } catch (IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
                return;
            }
        } else {
            builder.get();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                storeCookies(httpUrl, response);
                final int code = response.code();
                final String message = response.message();
                final String text = response.body() != null ? response.body().string() : "";
                response.close();
                if (code >= 300) {
                    fail(callBack, new HttpException(code, message), text);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<>((T) text, code, message, text.length()));
                    }
                });
            }
        });
    }

    /**
     * Downloads url into the file target (its folders are created). autoResume continues a partial
     * file with a Range request; autoRename takes the file name from the reply's
     * Content-Disposition. The callback hears onStart, onLoading and then onSuccess with the file
     * or onFailure, on the main thread.
     */
    public void download(String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<java.io.File> callBack) {
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException("bad url: " + url), "bad url: " + url);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final java.io.File targetFile = new java.io.File(target);
        final long existing = autoResume && targetFile.isFile() ? targetFile.length() : 0L;
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        String cookies = cookieHeader(httpUrl);
        if (cookies != null) {
            builder.header("Cookie", cookies);
        }
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                storeCookies(httpUrl, response);
                final int code = response.code();
                final String message = response.message();
                if (code >= 300 || response.body() == null) {
                    response.close();
                    fail(callBack, new HttpException(code, message), message);
                    return;
                }
                java.io.File file = targetFile;
                if (autoRename) {
                    String disposition = response.header("Content-Disposition");
                    int at = disposition == null ? -1 : disposition.indexOf("filename=");
                    if (at >= 0) {
                        String name = disposition.substring(at + 9).replace("\"", "").trim();
                        if (name.length() > 0) {
                            file = new java.io.File(targetFile.getParentFile(), name);
                        }
                    }
                }
                boolean append = code == 206 && file == targetFile;
                long done = append ? existing : 0L;
                long length = response.body().contentLength();
                final long total = length < 0 ? -1 : length + done;
                java.io.File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                InputStream in = response.body().byteStream();
                java.io.OutputStream out = new java.io.FileOutputStream(file, append);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final long current = done;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, current, false);
                            }
                        });
                    }
                } catch (IOException e) {
                    fail(callBack, new HttpException(e), e.getMessage());
                    return;
                } finally {
                    out.close();
                    response.close();
                }
                final java.io.File result = file;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<>(result, code, message, result.length()));
                    }
                });
            }
        });
    }

    private static RequestBody body(RequestParams params) throws IOException {
        HttpEntity entity = params != null ? params.getEntity() : null;
        String type = params != null ? params.getContentType() : null;
        if (type == null && entity != null && entity.getContentType() != null) {
            type = entity.getContentType().getValue();
        }
        MediaType mediaType = type != null ? MediaType.parse(type) : null;
        if (entity == null) {
            return RequestBody.create(mediaType, new byte[0]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = entity.getContent();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return RequestBody.create(mediaType, out.toByteArray());
    }

    private String cookieHeader(HttpUrl url) {
        CookieStore store = httpClient.getCookieStore();
        if (store == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        for (org.apache.http.cookie.Cookie c : store.getCookies()) {
            if (c.isExpired(now)) {
                continue;
            }
            String domain = c.getDomain();
            if (domain != null) {
                String d = domain.startsWith(".") ? domain.substring(1) : domain;
                if (!url.host().equals(d) && !url.host().endsWith("." + d)) {
                    continue;
                }
            }
            String path = c.getPath();
            if (path != null && !url.encodedPath().startsWith(path)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.getName()).append('=').append(c.getValue());
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    private void storeCookies(HttpUrl url, Response response) {
        CookieStore store = httpClient.getCookieStore();
        List<Cookie> cookies = Cookie.parseAll(url, response.headers());
        if (store == null || cookies.isEmpty()) {
            return;
        }
        for (Cookie c : cookies) {
            BasicClientCookie cookie = new BasicClientCookie(c.name(), c.value());
            cookie.setDomain(c.domain());
            cookie.setPath(c.path());
            if (c.persistent()) {
                cookie.setExpiryDate(new Date(c.expiresAt()));
            }
            cookie.setSecure(c.secure());
            store.addCookie(cookie);
        }
    }

    private static <T> void fail(final RequestCallBack<T> callBack, final HttpException e, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
