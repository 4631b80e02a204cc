/*
 * Detects the soft keyboard showing or hiding by watching layout passes of an activity's decor
 * view, then tells registered listeners the new state and height. The constructor registers a
 * KeyboardLayoutListener, which forwards each pass to onGlobalLayoutChanged. That method compares
 * the visible window frame with the decor height and notifies only on a show or hide transition.
 */
package com.cydezo.module.live_room.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cydezo.lib.util.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SoftKeyboardManager {
    private static final String logTag = "SoftKeyboardManager";

    private Resources resources;
    private WeakReference<FragmentActivity> activityRef;
    private int statusBarHeight;
    private int extraHeight;
    private int orientation;
    private boolean keyboardShowing;
    private int lastKeyboardHeight;
    private ArrayList<KeyboardListener> listeners;

    public SoftKeyboardManager(FragmentActivity activity, boolean needRemoveExtraHeight) {
        activityRef = new WeakReference<>(activity);
        statusBarHeight = StatusBarUtil.getStatusBarHeight();
        // When requested, the navigation bar height is subtracted from every reported height;
        // otherwise extraHeight stays 0.
        if (needRemoveExtraHeight) {
            extraHeight = StatusBarUtil.getNavigationBarHeight(activity);
        }
        keyboardShowing = false;
        lastKeyboardHeight = 0;
        listeners = new ArrayList<>();

        // layoutListener is already set here, because Java runs field initializers before the
        // constructor body.
        registerLayoutListener();
    }

    /**
     * 注册布局变化监听器
     */
    private void registerLayoutListener() {
        if (activityRef != null && activityRef.get() != null) {
            FragmentActivity activity = activityRef.get();
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
            resources = activity.getResources();
            orientation = resources.getConfiguration().orientation;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    final void onGlobalLayoutChanged() {
        Configuration config = resources.getConfiguration();
        // A layout pass with a new orientation only records that orientation and reports nothing.
        if (config.orientation != orientation) {
            orientation = config.orientation;
            return;
        }

        View decorView = activityRef.get().getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getHeight();
        int visibleHeight = rect.bottom - rect.top;

        double visibleRatioToScreen = (double) visibleHeight / screenHeight;
        // The keyboard counts as showing when less than 80% of the decor height is visible: 1500
        // of 2000 px gives 0.75, which counts as showing, while 1800 gives 0.9, which does not.
        boolean isKeyboardShowing = visibleRatioToScreen < 0.8;
        boolean isKeyboardChanged = (keyboardShowing && !isKeyboardShowing) || (!keyboardShowing && isKeyboardShowing);
        if (!isKeyboardChanged) {
            orientation = config.orientation;
            return;
        }

        keyboardShowing = isKeyboardShowing;
        // The status bar is excluded, so a screen of 2000, a visible height of 1200 and a status
        // bar of 60 give 740. If the result is 0, as it can be on hiding, the last non-zero height
        // is reported instead.
        int keyboardHeight = screenHeight - visibleHeight - statusBarHeight;
        if (keyboardHeight == 0) {
            keyboardHeight = lastKeyboardHeight;
        } else {
            lastKeyboardHeight = keyboardHeight;
        }
        // extraHeight is taken off after the last height is stored, so it is subtracted once per
        // report and never accumulates.
        keyboardHeight = keyboardHeight - extraHeight;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onKeyboardChanged(keyboardShowing, keyboardHeight);
        }
        Log.d(logTag, "isKeyboardShowing = " + keyboardShowing + ", isKeyboardHeight = " + keyboardHeight);
        orientation = config.orientation;
    }

    public void addKeyboardListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isShowing, int keyboardHeight);
    }
}
