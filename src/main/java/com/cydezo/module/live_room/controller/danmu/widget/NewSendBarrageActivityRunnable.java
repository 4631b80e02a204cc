/*
 * Runnable that hands the FragmentActivity given at construction back to its NewSendBarrageView,
 * so the view can begin listening for keyboard height when this runs.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageActivityRunnable implements Runnable {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;
    private final FragmentActivity activity;

    NewSendBarrageActivityRunnable(NewSendBarrageView owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When a patch registered in redirectData handles this method, the patch runs instead and
        // the call to listenKeyboardHeight is skipped.
        if (PatchProxy.proxy(new Object[0], this, redirectData, false, 9730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.listenKeyboardHeight(activity);
    }

}
