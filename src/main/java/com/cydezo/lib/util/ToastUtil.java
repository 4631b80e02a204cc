package com.cydezo.lib.util;

/** Short toasts; see {@link ToastUtils}. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }
}
