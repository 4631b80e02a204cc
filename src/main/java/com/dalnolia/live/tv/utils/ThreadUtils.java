/*
 * Tells whether the caller runs on the main thread by comparing Loopers.
 */
package com.dalnolia.live.tv.utils;

import android.os.Looper;

public class ThreadUtils {
    public static final boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
