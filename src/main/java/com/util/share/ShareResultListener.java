package com.util.share;

/** Hears how a share ended; the int is the channel position (0 QQ, 1 Qzone, 2 WeChat, 3 Moments, 4 Weibo). */
public interface ShareResultListener {
    void onShareSuccess(int position);

    void onShareError(int position, Throwable throwable);

    void onShareCancel(int position);
}
