/*
 * Banner with a corner placement from the four position constants, exposing its resource string as
 * a parsed Uri.
 */
package com.cydezo.biz.core.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cydezo.biz.core.report.UrlHelper;

public class Ad extends Banner {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;

    //		1 表示左上，2 表示 右上 ，3 表示  左下，4 右下
    public int direction;

    /**
     * Returns null for a null or empty resource rather than parsing it.
     */
    public Uri getResource() {
        if (TextUtils.isEmpty(resource)) {
            return null;
        }
        return UrlHelper.parseUri(resource);
    }

}
