package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that reports a fixed position, kind and label plus the tapped view to
 * StreamDanmuAdapter.onUserClick, so the adapter learns which row and which user tag was tapped.
 */
public final class PositionTagClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter handler;
    private final int position;
    private final int kind;
    private final String label;

    /**
     * The position is captured when the listener is built and is passed unchanged on each click.
     */
    PositionTagClickListener(StreamDanmuAdapter handler, int position, int kind, String label) {
        this.handler = handler;
        this.position = position;
        this.kind = kind;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // When a loaded Robust patch takes over this method, the patched body has already run and
        // onUserClick is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14210, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onUserClick(position, kind, label, view);
    }
}
