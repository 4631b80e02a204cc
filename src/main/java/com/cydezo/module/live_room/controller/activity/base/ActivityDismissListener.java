/*
 * Click listener for dialogs, kept as one shared stateless instance, that passes every click's
 * dialog and button index straight to BaseActivityP.openPlaySettings.
 */
package com.cydezo.module.live_room.controller.activity.base;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹窗点击事件响应
 */
public final class ActivityDismissListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor is private, so this package-private field holds the only instance.
     */
    static final DialogInterface.OnClickListener INSTANCE = new ActivityDismissListener();

    private ActivityDismissListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When a Robust redirect handles the call, the forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8880,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        BaseActivityP.openPlaySettings(dialog, which);
    }
}
