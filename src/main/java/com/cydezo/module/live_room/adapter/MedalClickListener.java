/*
 * Routes a click on a condition row's medal button to LottoConditionAdapter.handleMedalAction with
 * the holder of that row; what the click does depends on the medalStatus the adapter recorded at
 * bind time. A Robust patch in changeRedirect can intercept it first.
 */
package com.cydezo.module.live_room.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MedalClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    private final LottoConditionAdapter adapter;
    private final LottoConditionAdapter.ConditionViewHolder holder;

    MedalClickListener(LottoConditionAdapter adapter, LottoConditionAdapter.ConditionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 8662, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.handleMedalAction(holder, view);
    }
}
