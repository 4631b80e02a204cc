package com.cydezo.tellenex;

import android.support.annotation.DrawableRes;

import com.umeng.socialize.media.UMImage;

/**
 * Holder for share input. An empty url makes TelleNex share only the image.
 */
public class ShareContent {

    // 分享URL地址
    public String url;
    // 分享图标(与图片资源imageResId二选一)
    public UMImage image;
    // 分享图标图片资源(与图片资源image二选一)
    @DrawableRes
    public int imageResId;
    // 标题
    public String title;
    // 描述信息
    public String description;
}
