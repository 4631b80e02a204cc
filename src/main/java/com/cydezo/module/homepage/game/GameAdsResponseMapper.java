/*
 * Stateless RxJava mapping function, shared through INSTANCE, that casts its input to
 * GeneralResponse and returns GameViewModel.toRetryTabs of it.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameAdsResponseMapper implements Function {
    public static ChangeQuickRedirect redirect; // robust
    /**
     * The single shared instance; the private constructor stops code outside the class from
     * creating more.
     */
    static final Function INSTANCE = new GameAdsResponseMapper();

    private GameAdsResponseMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 7748, new Class[]{Object.class}, Object.class);
        // When the patch proxy reports the call supported, its result is returned instead of the
        // mapping below.
        if (result.isSupported) { return result.result; }
        return GameViewModel.toRetryTabs((GeneralResponse) response);
    }
}
