/*
 * Appends query parameters to a URL string through Uri.Builder: the category id, an optional
 * landscape flag, and the app channel joined to its suffix with an underscore. Both methods return
 * the input unchanged when it is null or empty or when building throws, logging the throwable.
 * Each first offers the call to PatchProxy.
 */
package com.cydezo.biz.strategy.config;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.log.Logger;

import javax.annotation.Nonnull;

public final class UrlParamAppender {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "";

    private UrlParamAppender() {
    }

    /**
     * add category id
     */
    public static String appendCategoryParam(@Nonnull String url, int categoryId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(categoryId)}, null,
                changeQuickRedirect, true, 4722, new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.isEmpty also covers null despite @Nonnull, so a null url comes back as null
        // rather than reaching Uri.parse.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // appendQueryParameter adds rather than replaces, so a url already carrying categoryId
            // ends up with two; e.g. "a?categoryId=1" with 5 becomes "a?categoryId=1&categoryId=5"
            // followed by the channel parameter.
            builder.appendQueryParameter("categoryId", String.valueOf(categoryId))
                    .appendQueryParameter("", BaseApplication.getChannel() + "_" + AppUtils.getChannelSuffix());
            return builder.build().toString();
        } catch (Throwable throwable) {
            Logger.log(TAG, throwable);
        }
        return url;
    }

    /**
     * add screen orientation and category id
     */
    public static String appendLandscapeParam(@Nonnull String url, boolean isLandscape, int categoryId) {
        // The boolean is boxed as a Byte of 1 or 0 while the Class array still declares
        // boolean.class, so a redirect receives it as a Byte.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{url, new Byte(isLandscape ? (byte) 1 : (byte) 0), new Integer(categoryId)}, null,
                changeQuickRedirect, true, 4723, new Class[]{String.class, boolean.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // Landscape is sent as 1 and portrait as 0, e.g. (url, true, 7) adds
            // landscape=1&categoryId=7 before the channel parameter.
            int hv = 0;
            if (isLandscape) {
                hv = 1;
            }
            builder.appendQueryParameter("landscape", String.valueOf(hv))
                    .appendQueryParameter("categoryId", String.valueOf(categoryId))
                    .appendQueryParameter("", BaseApplication.getChannel() + "_" + AppUtils.getChannelSuffix());
            return builder.build().toString();
        } catch (Throwable throwable) {
            Logger.log(TAG, throwable);
        }
        return url;
    }
}
