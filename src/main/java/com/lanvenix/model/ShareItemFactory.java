package com.lanvenix.model;

import android.support.annotation.DrawableRes;

import com.lanvenix.R;
import com.lanvenix.share.ShareMediaNames;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A share target as the share sheet shows it: the platform, its name and its icon.
 */
public class ShareItemFactory {
    public final SHARE_MEDIA media;
    public final String name;
    @DrawableRes
    public final int icon;

    private ShareItemFactory(SHARE_MEDIA media, String name, int icon) {
        this.media = media;
        this.name = name;
        this.icon = icon;
    }

    public static ShareItemFactory create(SHARE_MEDIA media) {
        int icon;
        switch (media) {
            case WEIXIN:
                icon = R.drawable.claw_ic_share_weixin;
                break;
            case WEIXIN_CIRCLE:
                icon = R.drawable.claw_ic_share_weixin_circle;
                break;
            case QQ:
            case QZONE:
                icon = R.drawable.claw_ic_share_qq;
                break;
            default:
                icon = R.drawable.claw_ic_share_weibo;
                break;
        }
        return new ShareItemFactory(media, ShareMediaNames.getName(media), icon);
    }
}
