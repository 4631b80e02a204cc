/*
 * Click listener that forwards a tap to the NobleJoinHolder it was built for, through the holder's
 * onItemClick.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveMessageAHolderClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveMessageAdapter.NobleJoinHolder holder;

    LiveMessageAHolderClickListener(LiveMessageAdapter.NobleJoinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // the holder call is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.onItemClick(view);
    }
}
