/*
 * Click listener that passes the clicked view straight to openMedalWebView on its
 * NewSendBarrageView.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageClickListener(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A patch found through redirectData replaces the call below; otherwise the click reaches
        // the owner unchanged.
        if (PatchProxy.proxy(new Object[]{view}, this, redirectData, false, 9734, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.openMedalWebView(view);
    }
}
