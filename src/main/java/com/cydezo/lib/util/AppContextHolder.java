package com.cydezo.lib.util;

import android.content.Context;

/** The application context, as held by {@link AppUtils}. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppUtils.getContext();
    }
}
