/*
 * Sends a click on the last minute-mode row of ConditionAdapter to onCustomClick, which asks the
 * adapter's listener to confirm the custom entry instead of changing the selection.
 */
package com.cydezo.biz.lottery.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {

    private final ConditionAdapter adapter;

    ConfirmClickListener(final ConditionAdapter adapter) {
        this.adapter = adapter;
    }

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 3334, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        adapter.onCustomClick(view);
    }
}
