package la.ixlevel.live.utils;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Toasts for the older screens; each call is shown by {@link com.cydezo.lib.util.ToastUtils}.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        com.cydezo.lib.util.ToastUtils.show(text);
    }

    public static void show(@StringRes int res) {
        com.cydezo.lib.util.ToastUtils.show(res);
    }

    public static void show(Context context, CharSequence text) {
        com.cydezo.lib.util.ToastUtils.show(context, text);
    }

    public static void show(Context context, @StringRes int res) {
        com.cydezo.lib.util.ToastUtils.show(context, res);
    }

    public static void showToast(CharSequence text) {
        com.cydezo.lib.util.ToastUtils.showToast(text);
    }

    public static void showToast(Context context, CharSequence text) {
        com.cydezo.lib.util.ToastUtils.showToast(context, text);
    }

    public static void showText(CharSequence text) {
        com.cydezo.lib.util.ToastUtils.showText(text);
    }

    public static void showText(Context context, CharSequence text) {
        com.cydezo.lib.util.ToastUtils.showText(context, text);
    }

    public static void showRes(@StringRes int res) {
        com.cydezo.lib.util.ToastUtils.showRes(res);
    }

    public static void showError(@StringRes int res) {
        com.cydezo.lib.util.ToastUtils.showError(res);
    }
}
