package com.util.share;

import com.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Maps the web pages' channel names to platforms, and makes the app's default share content. */
public final class ShareMediaHelper {

    private ShareMediaHelper() {
    }

    /** "QQ", "Qzone", "weChat", "weChatTimeLine" or "sina"; null for anything else. */
    public static SHARE_MEDIA toMedia(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case "QQ":
                return SHARE_MEDIA.QQ;
            case "Qzone":
                return SHARE_MEDIA.QZONE;
            case "weChat":
                return SHARE_MEDIA.WEIXIN;
            case "weChatTimeLine":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "sina":
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    /** The app's own share (title, text, link to the app) for a channel position; type is the page's share kind. */
    public static ShareContent createContent(int position, int type) {
        ShareContent content = new ShareContent();
        content.title = ShareChannels.formatTitle(null);
        content.description = ShareChannels.getDefaultContent();
        content.url = UmengParamsUtils.BASE_URL + UmengParamsUtils.FROM_PARAM;
        return content;
    }
}
