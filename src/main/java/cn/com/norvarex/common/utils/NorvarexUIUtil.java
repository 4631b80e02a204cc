package cn.com.norvarex.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * Screen figures and main-thread posting for the mall's views.
 */
public final class NorvarexUIUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NorvarexUIUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Runs the work on the main thread: at once when already there, else posted.
     */
    public static void runOnUIThread(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            MAIN.post(work);
        }
    }

    public static void runOnUIThreadDelay(Runnable work, long delayMillis) {
        MAIN.postDelayed(work, delayMillis);
    }
}
