/*
 * Per-row click handler that GiftCountAdapter creates on each bind. It remembers the adapter and
 * the row position from that moment, and on click asks the adapter to report the count at that
 * position.
 */
package com.cydezo.module.live_room.popupwindow.giftcount;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftCountItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftCountAdapter adapter;
    private final int position;

    GiftCountItemClickListener(GiftCountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onItemClick(position, v);
    }
}
