package com.dalnolia.live.tv.compment;

import android.widget.ImageView;

/**
 * The oldest screens' name for com.dalnolia.live.tv.utils.CaptchaTask.
 */
public class CaptchaTask extends com.dalnolia.live.tv.utils.CaptchaTask {

    public CaptchaTask(ImageView imageView, String picUrl, OnImageDownloadListener downloadListener) {
        super(imageView, picUrl, downloadListener);
    }
}
