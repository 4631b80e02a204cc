/*
 * A Runnable that holds a view, a danmu model and an index, and passes them to
 * view.loadAvatarAndAdd when it runs; all three are fixed at construction.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameHorDanmuBubbleTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameHorDanmuView view;
    private final NewDanmuSocketModel model;
    private final int index;

    GameHorDanmuBubbleTask(GameHorDanmuView view, NewDanmuSocketModel model, int index) {
        this.view = view;
        this.model = model;
        this.index = index;
    }

    @Override
    public void run() {
        // Returns without calling the view when a Robust patch handles run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0],
                void.class).isSupported) {
            return;
        }
        view.loadAvatarAndAdd(model, index);
    }
}
