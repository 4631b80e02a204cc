package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

/**
 * Adapts presenter.toDownloadBeans to an RxJava 1 Func1 so a stream of raw lists can be mapped. A
 * non-List input throws ClassCastException.
 */
public final class GameListMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterPresenterLegacy presenter;

    GameListMapper(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object list) {
        // If a hot patch handles this call, its result is returned in place of the presenter's
        // mapping.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6890, new Class[]{Object.class}, Object.class);
        return result.isSupported?result.result:this.presenter.toDownloadBeans((List)list);
    }
}
