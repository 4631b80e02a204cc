/*
 * Resolves the Activity behind a possibly wrapped Context and, for the recreation live room, reads
 * the room type from that activity's presenter service.
 */
package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationActivityContract;

public class ActivityUtil {

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps one ContextWrapper layer per call until an Activity appears; a chain that
            // ends in a plain non-wrapper context yields null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static String getRecreationInfo(Context context) {
        Activity activity = getActivity(context);
        if (activity instanceof RecreationLiveActivity) {
            return "" + ((RecreationLiveActivity) activity).getService(RecreationActivityContract.RecreationPresenterContract.class).getRoomType();
        }
        return "";
    }
}
