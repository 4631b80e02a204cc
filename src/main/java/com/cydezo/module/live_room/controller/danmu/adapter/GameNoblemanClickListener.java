/*
 * Holds the same four captured values as GameNoblemanActionListener, but its clicks go to
 * adapter.onGuardBadgeClickB.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.NoblemanExt;

public final class GameNoblemanClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final int position;
    private final String text;
    private final NoblemanExt nobleman;

    /**
     * Package-private; every argument is stored as is and only read when onClick runs.
     */
    GameNoblemanClickListener(GameDanmuAdapter adapter, int position, String text,
                              NoblemanExt nobleman) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.nobleman = nobleman;
    }

    @Override
    public void onClick(View v) {
        // With a patch in place, PatchProxy handles the click and returns isSupported true, so
        // onGuardBadgeClickB is not reached.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9458, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onGuardBadgeClickB(position, text, nobleman, v);
    }
}
