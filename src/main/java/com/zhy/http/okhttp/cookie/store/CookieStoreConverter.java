/*
 * Adapts an Apache HttpClient cookie store to the OkHttp-based CookieStore interface, converting
 * cookies in each direction on every call. All state lives in the wrapped Apache store. add
 * converts OkHttp cookies one by one into it, while get and getCookies rebuild OkHttp cookies from
 * it, dropping any that cannot be built.
 */
package com.zhy.http.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieStoreConverter implements CookieStore {
    /**
     * The Apache store given to the constructor; every read and write goes to it.
     */
    private org.apache.http.client.CookieStore mAdapterCookieStore;

    public CookieStoreConverter(org.apache.http.client.CookieStore adapterCookieStore) {
        mAdapterCookieStore = adapterCookieStore;
    }


    @Override
    public void add(HttpUrl uri, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            add(uri, cookie);
        }
    }

    private void add(HttpUrl uri, Cookie cookie) {
        mAdapterCookieStore.addCookie(transformToApacheCookie(cookie));
    }

    /**
     * Copies name, value, domain, expiry, path and secure flag; no other OkHttp cookie attribute
     * is set on the Apache cookie.
     */
    private org.apache.http.cookie.Cookie transformToApacheCookie(Cookie cookie) {
        String name = cookie.name();
        String value = cookie.value();
        BasicClientCookie apacheCookie = new BasicClientCookie(name, value);


        apacheCookie.setDomain(cookie.domain());
        apacheCookie.setExpiryDate(new Date(cookie.expiresAt()));
        apacheCookie.setPath(cookie.path());
        apacheCookie.setSecure(cookie.secure());

        return apacheCookie;
    }

    private Cookie transformToOkHttpCookie(org.apache.http.cookie.Cookie apacheCookie) {
        String name = apacheCookie.getName();
        String value = apacheCookie.getValue();
        // A cookie with no expiry date gets 0 here.
        long expiresAt = apacheCookie.getExpiryDate() == null ? 0 : apacheCookie.getExpiryDate().getTime();
        String domain = apacheCookie.getDomain();
        String path = apacheCookie.getPath();
        boolean secure = apacheCookie.isSecure();
        Cookie cookie = null;

        Cookie.Builder builder = new Cookie.Builder();

        // The builder rejects a null name, value or domain and a path not starting with '/'; the
        // catch then leaves the result null.
        try {
            builder = builder
                    .name(name)
                    .value(value)
                    .expiresAt(expiresAt)
                    .domain(domain)
                    .path(path);
            if (secure)
                builder = builder.secure();

            cookie = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookie;

    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> ret = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(uri))
                ret.add(cookie);
        }
        return ret;
    }

    @Override
    public List<Cookie> getCookies() {
        List<org.apache.http.cookie.Cookie> list = mAdapterCookieStore.getCookies();
        List<Cookie> ret = new ArrayList<>();

        for (org.apache.http.cookie.Cookie apacheCookie : list) {
            Cookie cookie = transformToOkHttpCookie(apacheCookie);
            if (cookie != null)
                ret.add(cookie);
        }

        return ret;
    }

    /**
     * Returns false and leaves the store unchanged for any argument.
     */
    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        return false;
    }


    @Override
    public boolean removeAll() {
        mAdapterCookieStore.clear();
        return true;
    }
}
