package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Activity helpers. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity a context is or wraps, or null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Gives the activity the app's status bar. */
    public static void setup(Activity activity) {
        StatusBarUtil.setStatusBar(activity);
    }
}
