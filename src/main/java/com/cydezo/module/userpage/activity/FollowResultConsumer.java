/*
 * Success callback that carries a fan row's holder and the user that row shows, then passes the
 * item, cast to GeneralResponse, with that user to holder.onFollowResponse. Keeping the pair per
 * instance ties each response to the user it was sent for.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class FollowResultConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyFansActivity.FanViewHolder holder;
    private final User user;

    FollowResultConsumer(MyFansActivity.FanViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void accept(Object t0) throws Exception {
        // When a patch claims the call, the holder is not called at all.
        if (PatchProxy.proxy(new Object[]{t0}, this, changeQuickRedirect, false,15543,new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.holder.onFollowResponse(this.user, (GeneralResponse) t0);
    }
}
