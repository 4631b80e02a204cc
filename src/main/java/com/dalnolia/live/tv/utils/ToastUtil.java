package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.widget.Toast;

import com.sylarix.FrameApplication;

/**
 * Short toasts; without a context the application's is used.
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context != null ? context : FrameApplication.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context != null ? context : FrameApplication.getApp(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence text) {
        showToast(null, text);
    }

    public static void showToast(int resId) {
        showToast(null, resId);
    }
}
