/*
 * Converts a click into DanmuAdapter.postDanmuEvent using only the stored position and key. Unlike
 * the postSpanClick listeners, it drops the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdapterPositionKeyOtherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuAdapter adapter;
    private final int position;
    private final String key;

    AdapterPositionKeyOtherClickListener(DanmuAdapter adapter, int position, String key) {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch registered in changeQuickRedirect supports this method, it replaces
        // the handler.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9344, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // position and key were fixed at construction; the event carries them regardless of which
        // view fired the click.
        adapter.postDanmuEvent(position, key);
    }

}
