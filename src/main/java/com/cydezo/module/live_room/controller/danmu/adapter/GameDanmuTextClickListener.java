/*
 * Built like the other position-and-text listeners in this package, but each click goes to
 * adapter.onNobleBadgeClick with the stored position, text and view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameDanmuTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final int position;
    private final String text;

    GameDanmuTextClickListener(GameDanmuAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9454, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The adapter is not called when a patched body reports isSupported.
            return;
        }
        adapter.onNobleBadgeClick(position, text, v);
    }
}
