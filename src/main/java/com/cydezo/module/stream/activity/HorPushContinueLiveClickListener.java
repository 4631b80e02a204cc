/*
 * Dialog button listener that passes the dialog and the pressed button id, unchanged, to the
 * activity's onDialogClickB.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushContinueLiveClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    HorPushContinueLiveClickListener(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int button id is boxed only to fit PatchProxy's Object array, while Integer.TYPE
        // records that the real parameter is a primitive int.
        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 13750, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.onDialogClickB(dialog, which);
    }
}
