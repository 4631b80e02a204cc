package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Tool class used to change the soft keyboard visibility.
 */
public final class KeyboardUtils {
    /**
     * Set through setContext and read only by hideKeyboardWithAppContext, which returns false
     * while this is still null.
     */
    private static Context appContext;

    private KeyboardUtils() {
        /* Private constructor to prevent instantiation */
    }

    public static void setContext(Context context) {
        KeyboardUtils.appContext = context;
    }
    /**
     * Show the keyboard from a task posted to the view.
     *
     * @param view Any view that is attached to the desired window
     */
    public static void showKeyboard(final View view) {
        // The try covers only the post call; an exception thrown inside run() on the UI thread is
        // not caught here.
        try {
            // Posting defers the request to the view's UI thread, so a view that is still being
            // attached or focused can finish that first.
            view.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm =
                            (InputMethodManager) view.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            });
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Show the keyboard after a delay.
     *
     * @param view  Any view that is attached to the desired window
     * @param delay The delay before showing the soft keyboard in ms
     */
    public static void showKeyboardDelayed(final View view, long delay) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, delay);
    }

    /**
     * Hide the keyboard, if open.
     *
     * @param view The target view
     */
    public static void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was shown, including SHOW_FORCED from
            // showKeyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Check if the keyboard is open.
     *
     * @param view Any view that is attached to the desired window
     * @return True if the soft keyboard is open, false otherwise
     */
    public static boolean isKeyboardOpen(View view) {
        Rect visibleBounds = new Rect();
        view.getWindowVisibleDisplayFrame(visibleBounds);

        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        // The threshold is 100dp in pixels: at density 3.0 it is 300px, so a smaller gap counts as
        // closed.
        float keyboardHeightMin = 100 * density;
        // This assumes the view reaches the window bottom; getBottom is relative to the parent, so
        // a nested view can give a wrong answer.
        return view.getBottom() - visibleBounds.bottom > keyboardHeightMin;
    }

    public static boolean hideKeyboardForActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // With nothing focused, the decor view's token is used so the window can still be
        // targeted.
        View focusedView = activity.getCurrentFocus();
        IBinder binder;
        if (focusedView != null) {
            binder = focusedView.getWindowToken();
        } else {
            View decorViewView = activity.getWindow().getDecorView();
            binder = decorViewView.getWindowToken();
        }
        // A null token means the window is not attached, and there is nothing to hide.
        if (binder == null) {
            return false;
        }
        InputMethodManager im = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Implicit-only and then flag 0 (which also hides a SHOW_FORCED keyboard) are tried; the
        // non-short-circuit | makes the second call always run, and
        // the result is true if either call hid it.
        boolean closed = im.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return im.hideSoftInputFromWindow(binder, 0) | closed;
    }

    public static boolean hideKeyboardWithAppContext(View view) {
        return hideKeyboardForView(appContext, view);
    }

    public static boolean hideKeyboardForView(Context context, View contentView) {
        if (context == null || contentView == null) {
            return false;
        }
        IBinder windowToken = contentView.getWindowToken();
        if (windowToken == null) {
            return false;
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // 1 is the value of HIDE_IMPLICIT_ONLY, and flag 0 also hides a SHOW_FORCED keyboard, as in
        // hideKeyboardForActivity.
        boolean closed = im.hideSoftInputFromWindow(windowToken, 1);
        return im.hideSoftInputFromWindow(windowToken, 0) | closed;
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }
}
