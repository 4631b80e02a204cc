package com.tellenex;

import android.support.annotation.DrawableRes;

/**
 * What to share, under the older package name; the same holder as com.cydezo.tellenex.ShareContent,
 * where the older code gives the picture as imageUrl, or defaultImage when there is no url.
 */
public class ShareContent extends com.cydezo.tellenex.ShareContent {
    public String imageUrl;
    @DrawableRes
    public int defaultImage;
    /** The kind of share the older builders set (UmengParamsUtils.ShareParamsBuilder.setType). */
    public int type;
}
