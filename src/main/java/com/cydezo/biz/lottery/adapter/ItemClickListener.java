/*
 * Holds one ConditionAdapter position and, on click, passes it to onItemClick, which checks that
 * row, redraws the list and notifies the listener. The adapter uses it for rows outside minute
 * mode.
 */
package com.cydezo.biz.lottery.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {

    private final ConditionAdapter adapter;
    private final int position;

    ItemClickListener(final ConditionAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3335, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        adapter.onItemClick(position, view);
    }
}
