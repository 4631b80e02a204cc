package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;

/** The activity behind a context; see {@link ActivityUtils}. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    public static Activity getActivity(Context context) {
        return ActivityUtils.getActivity(context);
    }
}
