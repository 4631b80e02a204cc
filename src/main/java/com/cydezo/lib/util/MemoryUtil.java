package com.cydezo.lib.util;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/** Frees the image loader's memory cache (on the main thread, as Glide requires). */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    public static void release() {
        Runnable clear = () -> Glide.get(AppUtils.getContext()).clearMemory();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clear.run();
        } else {
            new Handler(Looper.getMainLooper()).post(clear);
        }
    }
}
