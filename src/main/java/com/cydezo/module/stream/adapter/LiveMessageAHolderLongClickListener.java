/*
 * Long-press listener that asks its NobleJoinHolder whether to consume the press, through
 * onItemLongClick.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LiveMessageAHolderLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveMessageAdapter.NobleJoinHolder holder;

    LiveMessageAHolderLongClickListener(LiveMessageAdapter.NobleJoinHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // A patch that takes over this method supplies the boolean itself; otherwise the holder's
        // answer is returned, and true tells Android the long press was consumed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14277, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return holder.onItemLongClick(view);
    }
}
