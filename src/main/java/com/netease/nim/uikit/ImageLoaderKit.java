package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Avatar bitmaps for IM notifications. Only avatars already decoded in memory may be used there;
 * the app keeps no such cache, so the notifier always falls back to its own icon.
 */
public class ImageLoaderKit {

    public static Bitmap getNotificationBitmapFromCache(UserInfo userInfo) {
        return null;
    }
}
