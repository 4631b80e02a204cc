/*
 * Reports a tap to StreamDanmuAdapter.onWebLinkClick by item position rather than by message
 * object, together with the clicked view.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final StreamDanmuAdapter handler;
    /**
     * The position is fixed when the listener is made. If items shift afterwards, it still points
     * at the index it was given.
     */
    private final int position;

    ItemClickListener(StreamDanmuAdapter handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 14194, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.onWebLinkClick(position, v);
    }
}
