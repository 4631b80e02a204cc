/*
 * Reload listener for a MultiStateView that calls loadData on the GameCenterActivity it was built
 * with each time the reload action fires, keeping a strong reference to that activity.
 */
package com.cydezo.module.game.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.MultiStateView;

public final class GameCenterReloadListener implements MultiStateView.OnClickReloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterActivity activity;

    GameCenterReloadListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6663, new Class[0],
                void.class).isSupported) {
            return;
        }
        this.activity.loadData();
    }
}
