/*
 * Turns stored image addresses into loadable URLs. A "prefix:path" string with a known one-letter
 * prefix gets that host prepended, absolute and unknown forms pass through, and the thumbnail
 * helpers append a size suffix. Asset paths are built separately by assetUri.
 */
package com.cydezo.lib.image;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrls {
    private static final String IMAGE_HOST = "http://i.img.media.example/";
    private static final String A_HOST = "http://a.img.media.example/";
    private static final String C_HOST = "http://c.img.media.example/";
    private static final String ATTACHMENT_HOST = "http://files.media.example/";
    private static final String STANDARD_HOST = "http://img.cdn.example/";
    private static final String QR_CODE_URL = "http://files.app.example/qr.jpg";
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static Uri assetUri(String path) {
        return Uri.parse(ASSET_PREFIX + path);
    }

    public static Uri normalizeUri(Uri original) {
        if (original == null) {
            return null;
        }
        // Round-trips through the string form so URIs get the same expansion; null in gives null
        // out.
        return Uri.parse(expandScheme(original.toString()));
    }

    /**
     * 将"前缀:路径"形式的地址展开为完整的url
     */
    public static String expandScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (isAbsoluteUrl(url)) {
            return url;
        }

        int index = url.indexOf(':');
        if (index < 0) {
            return url;
        }
        String prefix = url.substring(0, index);
        switch (prefix) {
            case "a":
                return A_HOST + url.substring(index + 1);
            case "c":
                return C_HOST + url.substring(index + 1);
            case "f":
                return ATTACHMENT_HOST + url.substring(index + 1);
            case "i":
                return IMAGE_HOST + url.substring(index + 1);
            default:
                break;
        }
        return url;
    }

    /**
     * Empty or null counts as absolute here, so the thumbnail helpers return such input as given
     * and null stays null.
     */
    private static boolean isAbsoluteUrl(String url) {
        return TextUtils.isEmpty(url) ||
                url.startsWith("http://") ||
                url.startsWith("https://") ||
                url.startsWith("file://");
    }

    /**
     * For example, "i:abc" becomes the image host plus "abc-small" and a bare "abc" becomes
     * "abc-small", while absolute URLs get no suffix.
     */
    public static String thumbnailSmallUrl(String url) {
        if (isAbsoluteUrl(url)) {
            return url;
        } else {
            return expandScheme(url) + "-small";
        }
    }

    public static String thumbnailMediumUrl(String url) {
        if (isAbsoluteUrl(url)) {
            return url;
        } else {
            return expandScheme(url) + "-medium";
        }
    }

    public static String thumbnailBigUrl(String url) {
        if (isAbsoluteUrl(url)) {
            return url;
        } else {
            return expandScheme(url) + "-big";
        }
    }

    /** A stored image address ("i:path" and the like) as a full URL. */
    public static String getImageUrl(String url) {
        return expandScheme(url);
    }

    /** A user's portrait as the URL of its medium thumbnail. */
    public static String getAvatarUrl(String portrait) {
        return thumbnailMediumUrl(portrait);
    }
}
