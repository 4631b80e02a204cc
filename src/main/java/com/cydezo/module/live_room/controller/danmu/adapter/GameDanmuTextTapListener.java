/*
 * Click listener that calls adapter.onHonorMedalClickB with a fixed position, a fixed string and
 * the clicked view; it pairs with GameDanmuTextActionListener, which targets onHonorMedalClickA.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameDanmuTextTapListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameDanmuAdapter adapter;
    private final int position;
    /**
     * Passed through unchanged; a null text reaches the adapter as null.
     */
    private final String text;

    GameDanmuTextTapListener(GameDanmuAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onHonorMedalClickB(position, text, v);
    }
}
