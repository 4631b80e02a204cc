package com.dalnolia.live.tv.utils;

import android.net.Uri;
import android.text.TextUtils;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Links of the older screens: the site's base address, a room's share link, and a shared page's
 * link carrying the anchor it was shared from.
 */
public class LinkUtil {

    /** The older site's base address (the route table's host), e.g. for its static images. */
    public static String getBaseUrl() {
        return Urls.getBaseJsonUrl();
    }

    /** The share link of the room with number no: its page on the mobile site. */
    public static String getRoomUrl(String no) {
        return EnvConfig.mobileUrl + no + "?from=android";
    }

    /** Same as getRoomUrl: the link copied to the clipboard. */
    public static String buildLink(String no) {
        return getRoomUrl(no);
    }

    /** A shared page's url with the anchor id as the anchor_id parameter; url unchanged without one. */
    public static String appendAnchorId(String url, String anchorId) {
        if (url == null) {
            return "";
        }
        if (TextUtils.isEmpty(anchorId)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("anchor_id", anchorId).build().toString();
    }

    /** Same as appendAnchorId. */
    public static String buildShareUrl(String url, String anchorId) {
        return appendAnchorId(url, anchorId);
    }
}
