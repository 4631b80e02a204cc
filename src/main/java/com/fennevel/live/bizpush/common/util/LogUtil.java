package com.fennevel.live.bizpush.common.util;

import android.util.Log;

import com.fennevel.live.bizpush.common.QmPushInstance;

/** Push logging; only written while QmPushInstance is in debug mode. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        if (QmPushInstance.isDebug()) {
            Log.i(tag, msg);
        }
    }
}
