package com.base.protocal.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.view.IBaseCommView;
import com.sylarix.FrameApplication;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older code's HTTP client. Each request runs on a worker thread; the body goes into the
 * ResponseMsg, which is then sent to the caller's handler as Message(what = res.getWhat(),
 * obj = res). When the request fails (no connection, HTTP error) obj is null. The session cookies
 * the server sets are kept in the cookie store and sent with every request.
 */
public final class HttpTool {
    private static final int TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static CookieStore cookieStore = new BasicCookieStore();

    private HttpTool() {
    }

    /** Replaces the cookie store, e.g. with the saved one after login or an emptied one after logout. */
    public static synchronized void refreshCookie(CookieStore store) {
        cookieStore = store == null ? new BasicCookieStore() : store;
    }

    public static synchronized CookieStore getCookieStore() {
        return cookieStore;
    }

    public static void requestGet(RequestMsg req, ResponseMsg res, Handler handler) {
        send("GET", getUrlWithQuery(req), null, null, res, handler, null);
    }

    /** Fire and forget, e.g. statistics. */
    public static void requestGet(RequestMsg req) {
        send("GET", getUrlWithQuery(req), null, null, null, null, null);
    }

    public static void requestGet(String url) {
        send("GET", url, null, null, null, null, null);
    }

    public static void requestHead(String url) {
        send("HEAD", url, null, null, null, null, null);
    }

    public static void requestPostJson(RequestMsg req, ResponseMsg res, Handler handler) {
        send("POST", req.getRequestUrl(), req.getJsonBody(), "application/json; charset=utf-8", res, handler, null);
    }

    /** Like requestPostJson, with the cookies of the given store instead of the shared one. */
    public static void requestPostJsonAndCookie(RequestMsg req, ResponseMsg res, Handler handler, CookieStore store) {
        send("POST", req.getRequestUrl(), req.getJsonBody(), "application/json; charset=utf-8", res, handler, store);
    }

    public static void requestPostForm(RequestMsg req, ResponseMsg res, Handler handler) {
        send("POST", req.getRequestUrl(), encodeParams(req.getParams()), "application/x-www-form-urlencoded; charset=utf-8", res, handler, null);
    }

    /**
     * Posts a login (isLogin) or register request. On success the app counts as logged in and the
     * view broadcasts BROAD_ACTION_LOGIN, or BROAD_ACTION_REGISTER_SUC for a register, and closes;
     * on failure the view shows the server's message.
     */
    public static void requestLoginRigister(RequestMsg req, final IBaseCommView view, final boolean isLogin) {
        final ResponseMsg<Object> res = new ResponseMsg<Object>(0) {
        };
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj == null) {
                    view.toast("网络请求失败");
                } else if (res.isSuc()) {
                    FrameApplication.getApp().setIsLogin(true);
                    view.sendBroadcastFilter(isLogin ? "BROAD_ACTION_LOGIN" : "BROAD_ACTION_REGISTER_SUC");
                    view.clearResource();
                } else {
                    view.toast(TextUtils.isEmpty(res.getMsg()) ? "请求失败" : res.getMsg());
                }
            }
        };
        requestPostJson(req, res, handler);
    }

    private static String getUrlWithQuery(RequestMsg req) {
        String url = req.getRequestUrl();
        String query = encodeParams(req.getParams());
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
    }

    private static String encodeParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                Object v = e.getValue();
                String value = v instanceof Map || v instanceof List ? JSON.toJSONString(v) : String.valueOf(v);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    private static void send(final String method, final String url, final String body, final String contentType,
                             final ResponseMsg res, final Handler handler, final CookieStore store) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String text = execute(method, url, body, contentType, store != null ? store : getCookieStore());
                if (res != null && text != null) {
                    res.setResponse(text);
                }
                if (handler != null && res != null) {
                    Message.obtain(handler, res.getWhat(), text == null ? null : res).sendToTarget();
                }
            }
        });
    }

    /** Runs the request; the body text, or null when it failed. */
    public static String execute(String method, String url, String body, String contentType, CookieStore store) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String cookies = cookieHeader(store, conn.getURL().getHost());
            if (!TextUtils.isEmpty(cookies)) {
                conn.setRequestProperty("Cookie", cookies);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            keepCookies(store, conn);
            if (code < 200 || code >= 300) {
                return null;
            }
            if ("HEAD".equals(method)) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String cookieHeader(CookieStore store, String host) {
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        for (Cookie cookie : store.getCookies()) {
            if (cookie.isExpired(now)) {
                continue;
            }
            String domain = cookie.getDomain();
            if (domain != null && !HttpCookie.domainMatches(domain, host) && !domain.equalsIgnoreCase(host)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }

    private static void keepCookies(CookieStore store, HttpURLConnection conn) {
        Map<String, List<String>> headers = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String value : header.getValue()) {
                try {
                    for (HttpCookie parsed : HttpCookie.parse(value)) {
                        BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
                        cookie.setDomain(parsed.getDomain() != null ? parsed.getDomain() : conn.getURL().getHost());
                        cookie.setPath(parsed.getPath() != null ? parsed.getPath() : "/");
                        if (parsed.getMaxAge() >= 0) {
                            cookie.setExpiryDate(new Date(System.currentTimeMillis() + parsed.getMaxAge() * 1000L));
                        }
                        store.addCookie(cookie);
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }
}
