package com.prinonix.lib.util;

import android.text.TextUtils;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Makes the picture paths the claw server sends into URLs: a full URL stays as it is, a path is
 * taken relative to the claw server (EnvConfig's API host).
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String toUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        String base = EnvConfig.apiUrl;
        return base.endsWith("/") && path.startsWith("/") ? base + path.substring(1) : base + path;
    }
}
