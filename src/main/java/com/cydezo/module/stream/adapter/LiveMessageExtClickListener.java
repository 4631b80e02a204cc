/*
 * Click listener that passes one fixed Ext message payload and the tapped view to
 * LiveMessageAdapter.onExtClicked, so the adapter can act on that row's extra data.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.Ext;

public final class LiveMessageExtClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveMessageAdapter adapter;

    private final Ext ext;

    LiveMessageExtClickListener(LiveMessageAdapter adapter, Ext ext) {
        this.adapter = adapter;
        this.ext = ext;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // the adapter call is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14269, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onExtClicked(ext, view);
    }
}
