package com.util.share;

/** The older share callback; the int is the channel position as in {@link ShareResultListener}. */
public interface ShareListener {
    void onComplete(int position);

    void onCancel(int position);

    void onError(int position, Throwable error);
}
