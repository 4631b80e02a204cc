/*
 * RxJava mapping function bound to one GameViewModel. apply casts the incoming value to
 * GameAdsModel and returns that view model's toAdsItems result, so the conversion can run inside a
 * stream chain.
 */
package com.cydezo.module.homepage.game;

import com.dalnolia.live.tv.model.GameAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class GameAdsResultMapper implements Function {
    public static ChangeQuickRedirect redirect; // robust
    private final GameViewModel viewModel;

    GameAdsResultMapper(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object response) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 7750, new Class[]{Object.class}, Object.class);
        // A supported patch result ends the call here; otherwise an input that is not a
        // GameAdsModel fails the cast with ClassCastException.
        if (result.isSupported) { return result.result; }
        return viewModel.toAdsItems((GameAdsModel) response);
    }
}
