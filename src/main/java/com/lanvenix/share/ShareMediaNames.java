package com.lanvenix.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The names the claw screens report and share under for each platform.
 */
public final class ShareMediaNames {
    private ShareMediaNames() {
    }

    public static String getName(SHARE_MEDIA media) {
        if (media == null) {
            return "";
        }
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "微博";
            default:
                return media.name();
        }
    }
}
