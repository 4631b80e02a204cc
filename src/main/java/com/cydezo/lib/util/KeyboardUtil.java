package com.cydezo.lib.util;

import android.app.Activity;
import android.view.View;

/** The older code's names for showing and hiding the soft keyboard; see {@link KeyboardUtils}. */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    public static void show(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    public static void showSoftInput(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboardForActivity(activity);
    }

    public static void closeKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboardForActivity(activity);
    }

    public static void hide(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    /** True when the keyboard covers more than 100dp of the view's window. */
    public static boolean isKeyboardShown(View rootView) {
        return KeyboardUtils.isKeyboardOpen(rootView);
    }

    public static boolean isSoftInputActive(View rootView) {
        return KeyboardUtils.isKeyboardOpen(rootView);
    }
}
