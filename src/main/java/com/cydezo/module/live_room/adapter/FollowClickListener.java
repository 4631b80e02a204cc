/*
 * Forwards a click on a condition row's follow button to LottoConditionAdapter.followAnchor,
 * passing the row's view holder so the adapter can update that row when the follow request
 * succeeds. A Robust patch registered in changeRedirect can take over the click first.
 */
package com.cydezo.module.live_room.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FollowClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    private final LottoConditionAdapter adapter;
    private final LottoConditionAdapter.ConditionViewHolder holder;

    FollowClickListener(LottoConditionAdapter adapter, LottoConditionAdapter.ConditionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 8661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.followAnchor(holder, view);
    }
}
