package com.dalnolia.live.tv.utils.helper;

import com.dalnolia.live.tv.utils.Utils;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the captcha image and keeps the session cookies that come with it: in
 * Utils.getCookieManager() and in cookieStore, which the requests that send the captcha answer
 * carry.
 */
public class HttpURLConnHelper {

    /** The captcha session's cookies, for the HttpClient-based requests. */
    public static CookieStore cookieStore = new BasicCookieStore();

    /** The body of url, or null when it cannot be loaded. */
    public static byte[] loadByteFromURL(String url) {
        HttpURLConnection conn = null;
        try {
            URI uri = URI.create(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            Map<String, List<String>> cookies = Utils.getCookieManager().get(uri, Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> e : cookies.entrySet()) {
                for (String value : e.getValue()) {
                    conn.addRequestProperty(e.getKey(), value);
                }
            }
            int code = conn.getResponseCode();
            Utils.getCookieManager().put(uri, conn.getHeaderFields());
            keepCookies(uri);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void keepCookies(URI uri) {
        for (HttpCookie httpCookie : Utils.getCookieManager().getCookieStore().get(uri)) {
            BasicClientCookie cookie = new BasicClientCookie(httpCookie.getName(), httpCookie.getValue());
            cookie.setDomain(httpCookie.getDomain() != null ? httpCookie.getDomain() : uri.getHost());
            cookie.setPath(httpCookie.getPath() != null ? httpCookie.getPath() : "/");
            cookieStore.addCookie(cookie);
        }
    }
}
