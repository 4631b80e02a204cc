/*
 * Stateless mapping function, reached through INSTANCE, that casts its input to GeneralResponse
 * and returns the result of GameViewModel.toRecommendAnchors.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameCountResponseMapper implements Function {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * Shared single instance; it holds no state, so every subscription can reuse it.
     */
    static final Function INSTANCE = new GameCountResponseMapper();

    private GameCountResponseMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 7744, new Class[]{Object.class}, Object.class);
        if (result.isSupported) { return result.result; }
        // An input of another type throws ClassCastException at this cast.
        return GameViewModel.toRecommendAnchors((GeneralResponse) response);
    }
}
