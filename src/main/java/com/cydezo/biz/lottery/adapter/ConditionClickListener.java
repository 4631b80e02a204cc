/*
 * Holds one adapter position and, on click, asks ConditionAdapter.selectItem to check that row and
 * notify its listener. ConditionAdapter attaches it to every minute-mode row except the last.
 */
package com.cydezo.biz.lottery.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConditionClickListener implements View.OnClickListener {

    private final ConditionAdapter adapter;
    private final int position;

    ConditionClickListener(final ConditionAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onClick(final View view) {
        // A supported Robust proxy result skips the selection entirely.
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3333, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        adapter.selectItem(position, view);
    }
}
