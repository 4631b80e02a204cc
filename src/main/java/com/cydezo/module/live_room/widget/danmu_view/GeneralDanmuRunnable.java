/*
 * Runnable that hands one danmu socket message and its position to
 * GameGeneralDanmuView.dispatchDanmu when it runs, so the dispatch can be posted and run later.
 * The view, message and position are fixed at construction, and the package-private constructor
 * limits creation to this package.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeneralDanmuRunnable implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    private final GameGeneralDanmuView danmuView;
    private final NewDanmuSocketModel socketModel;
    private final int position;

    GeneralDanmuRunnable(GameGeneralDanmuView danmuView, NewDanmuSocketModel socketModel,
                                          int position) {
        this.danmuView = danmuView;
        this.socketModel = socketModel;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        danmuView.dispatchDanmu(socketModel, position);
    }
}
