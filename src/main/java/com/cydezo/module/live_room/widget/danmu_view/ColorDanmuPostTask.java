/*
 * Runnable that hands one socket model to the colour danmu view's showChatDanmu when run, so a
 * chat danmu can be posted to a queue instead of shown at once. Both references are fixed at
 * construction.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ColorDanmuPostTask implements Runnable{

    private final ColorDanmuView danmuView;
    private final NewDanmuSocketModel socketModel;

    ColorDanmuPostTask(ColorDanmuView danmuView, NewDanmuSocketModel socketModel) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
    }

    @Override
    public void run() {
        // A PatchProxy result with isSupported set ends the task before showChatDanmu runs.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        danmuView.showChatDanmu(socketModel);
    }

    public static ChangeQuickRedirect patchRedirect;
}
