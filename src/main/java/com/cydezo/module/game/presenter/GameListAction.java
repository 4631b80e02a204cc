package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

/**
 * Stateless, so one shared INSTANCE serves every subscriber. It forwards each emitted list to the
 * static noopDownloadList.
 */
public final class GameListAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Action1 INSTANCE = new GameListAction();

    private GameListAction() {
    }

    @Override
    public void call(Object list) {
        // The body runs only when no patch handles the call.
        if(!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6891, new Class[]{Object.class}, Void.TYPE).isSupported) {
            GameCenterPresenterLegacy.noopDownloadList((List)list);
        }
    }
}
