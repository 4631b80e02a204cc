/*
 * Runnable that calls loadAvatarAndShow on the colour danmu view with the model and position
 * captured at construction. However late the task runs, it uses that same model and slot.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ColorDanmuDelayTask implements Runnable{

    private final ColorDanmuView danmuView;
    private final NewDanmuSocketModel socketModel;
    private final int position;

    ColorDanmuDelayTask(ColorDanmuView danmuView, NewDanmuSocketModel socketModel, int position) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
        this.position = position;
    }

    @Override
    public void run() {
        // When the PatchProxy hook reports isSupported, the task returns without loading anything.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        danmuView.loadAvatarAndShow(socketModel, position);
    }

    public static ChangeQuickRedirect patchRedirect;
}
