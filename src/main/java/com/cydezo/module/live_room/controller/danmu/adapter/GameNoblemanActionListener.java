/*
 * Captures a position, a string and a NoblemanExt together with their GameDanmuAdapter, and on
 * click calls adapter.onGuardBadgeClickA with all three plus the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanExt;

public final class GameNoblemanActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final int position;
    private final String text;
    /**
     * Stored with the position and text so the adapter receives the nobleman data from bind time
     * rather than from a fresh lookup.
     */
    private final NoblemanExt nobleman;

    GameNoblemanActionListener(GameDanmuAdapter adapter, int position, String text,
                               NoblemanExt nobleman) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.nobleman = nobleman;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9459, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGuardBadgeClickA(position, text, nobleman, v);
    }
}
