/*
 * Sends a click on the colored-danmaku row's button to LottoConditionAdapter.handleBindOrRecharge.
 * There, the adapter's pendingAction picks phone verification or the /money/my/money route. A
 * Robust patch in changeRedirect may handle the click first.
 */
package com.cydezo.module.live_room.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RechargeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    private final LottoConditionAdapter adapter;

    RechargeClickListener(LottoConditionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 8663, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.handleBindOrRecharge(view);
    }
}
