package com.cydezo.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts from any thread (they are posted to the main thread). A new toast replaces the one
 * still showing; empty texts show nothing. The forms without a Context use the application.
 */
public final class ToastUtils {

    /** Where {@link #show(Context, int, int, CharSequence)} puts the toast. */
    public static final int POSITION_DEFAULT = 0;
    public static final int POSITION_CENTER = 1;
    /** At the top, moved down by the given offset. */
    public static final int POSITION_CUSTOM = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    // ---- core ----

    public static void show(final Context context, final int position, final int yOffset,
            final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = (context != null ? context : AppUtils.getContext()).getApplicationContext();
        Runnable r = () -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(app, text, duration);
            if (position == POSITION_CENTER) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else if (position == POSITION_CUSTOM) {
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            }
            current = toast;
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static CharSequence text(Context context, @StringRes int res) {
        return (context != null ? context : AppUtils.getContext()).getText(res);
    }

    private static int duration(int duration) {
        return duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public static void show(Context context, int position, int yOffset, CharSequence text) {
        show(context, position, yOffset, text, Toast.LENGTH_SHORT);
    }

    // ---- short toasts ----

    public static void show(CharSequence text) {
        show(null, POSITION_DEFAULT, 0, text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int res) {
        show(null, POSITION_DEFAULT, 0, text(null, res), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        show(context, POSITION_DEFAULT, 0, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int res) {
        show(context, POSITION_DEFAULT, 0, text(context, res), Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, @StringRes int res) {
        show(context, res);
    }

    public static void showToastIn(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextWith(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(@StringRes int res) {
        show(res);
    }

    public static void showRes(@StringRes int res) {
        show(res);
    }

    public static void showRes(Context context, @StringRes int res) {
        show(context, res);
    }

    public static void showResMessage(Context context, @StringRes int res) {
        show(context, res);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showError(@StringRes int res) {
        show(res);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    // ---- with a duration (Toast.LENGTH_SHORT / LENGTH_LONG) ----

    public static void showLong(Context context, CharSequence text) {
        show(context, POSITION_DEFAULT, 0, text, Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence text) {
        show(null, POSITION_DEFAULT, 0, text, Toast.LENGTH_LONG);
    }

    /** A toast of the given duration (Toast.LENGTH_SHORT / LENGTH_LONG). */
    public static void showLong(CharSequence text, int duration) {
        show(null, POSITION_DEFAULT, 0, text, duration(duration));
    }

    public static void showLong(Context context, @StringRes int res, int duration) {
        show(context, POSITION_DEFAULT, 0, text(context, res), duration(duration));
    }

    public static void show(CharSequence text, int duration) {
        show(null, POSITION_DEFAULT, 0, text, duration(duration));
    }

    public static void show(@StringRes int res, int duration) {
        show(null, POSITION_DEFAULT, 0, text(null, res), duration(duration));
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showWithDuration(@StringRes int res, int duration) {
        show(res, duration);
    }

    public static void showWithContext(Context context, CharSequence text, int duration) {
        show(context, POSITION_DEFAULT, 0, text, duration(duration));
    }

    /** Shown only in a debuggable build. */
    public static void showDebug(CharSequence text) {
        if ((AppUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(text);
        }
    }
}
