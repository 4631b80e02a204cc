package com.lanvenix.util;

import android.view.View;

import rx.functions.Action1;

/**
 * Guards against double taps: a tap within 500 ms of the last accepted one is ignored.
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    private ClickUtils() {
    }

    /**
     * True (and remembered) when enough time has passed since the last accepted tap.
     */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /**
     * Runs action with the view on its taps, double taps ignored.
     */
    public static void setOnClick(View view, final Action1<View> action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    action.call(v);
                }
            }
        });
    }
}
