/*
 * Map step for UserCardViewMode.getUserInfo: one shared, stateless instance turns each
 * GeneralResponse into its User, and a null data field becomes an exception that reaches the
 * subscriber as onError.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Maps a user info response to its user via {@link UserCardViewMode#extractUser(GeneralResponse)}.
 */
public final class UserInfoMapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Function INSTANCE = new UserInfoMapper();

    private UserInfoMapper() {
    }

    @Override
    public Object apply(Object response) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5077, new Class[]{Object.class}, Object.class);
        // A supported PatchProxy result replaces the extraction; otherwise a non-GeneralResponse
        // input throws ClassCastException.
        return proxy.isSupported ? proxy.result : UserCardViewMode.extractUser(((GeneralResponse) response));
    }
}
