/*
 * Forwards a click to adapter.onHonorMedalClickA with the position and text stored at construction
 * plus the clicked view.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameDanmuTextActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    /**
     * The position is a snapshot taken when the listener is built; it does not follow the item if
     * the list later shifts.
     */
    private final int position;
    private final String text;

    GameDanmuTextActionListener(GameDanmuAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9457, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onHonorMedalClickA(position, text, v);
    }
}
