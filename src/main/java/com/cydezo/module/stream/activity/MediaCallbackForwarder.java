/*
 * PushStatusListener that relays every status change, made of six ints and a string, in the same
 * order to the activity's reportPushDelay.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.media.PushStatusListener;

public final class MediaCallbackForwarder implements PushStatusListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    MediaCallbackForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int value1, int value2, int value3, int value4, int value5, int value6, String info) {
        // Each int is boxed so that all seven arguments fit in one Object array, and the Class
        // array lists them as primitives.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(value1), Integer.valueOf(value2), Integer.valueOf(value3), Integer.valueOf(value4), Integer.valueOf(value5), Integer.valueOf(value6), info}, this, patchRedirect, false, 13754, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The argument order must match reportPushDelay's parameters. All six ints share one type,
        // so a swapped pair would still compile.
        this.activity.reportPushDelay(value1, value2, value3, value4, value5, value6, info);
    }
}
