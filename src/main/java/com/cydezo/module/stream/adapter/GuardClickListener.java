/*
 * GuardRankAdapter builds one of these for each bound row, capturing that row's User. A click then
 * calls onGuardItemClick, which tracks the click and sends the matching broadcast for the user
 * shown at bind time.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.User;

public final class GuardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GuardRankAdapter adapter;
    private final User user;

    GuardClickListener(GuardRankAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14150, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The adapter instance is needed, since onGuardItemClick reads its horizontal and
        // nobleEnabled state.
        adapter.onGuardItemClick(user, v);
    }
}
