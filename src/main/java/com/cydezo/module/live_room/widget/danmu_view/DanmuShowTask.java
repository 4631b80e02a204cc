/*
 * Runnable that holds one danmu socket message and its position, and hands both to the danmu
 * view's queueDanmu when run, so the enqueue can be scheduled as a separate task.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationHorDanmuView danmuView;
    private final NewDanmuSocketModel socketModel;
    private final int position;

    DanmuShowTask(RecreationHorDanmuView danmuView, NewDanmuSocketModel socketModel, int position) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
        this.position = position;
    }

    @Override
    public void run() {
        // When the Robust patch proxy reports that a replacement is supported, the patched code
        // has already run and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12369, new Class[0], void.class).isSupported) {
            return;
        }
        danmuView.queueDanmu(socketModel, position);
    }
}
