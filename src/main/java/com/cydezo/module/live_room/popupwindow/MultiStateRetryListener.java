/*
 * Relays MultiStateView's reload click to the owning LottoPopupWindow by calling its reloadResults
 * method.
 */
package com.cydezo.module.live_room.popupwindow;

import com.cydezo.lib.widget.MultiStateView;

public final class MultiStateRetryListener implements MultiStateView.OnClickReloadListener {
    private final LottoPopupWindow owner;

    MultiStateRetryListener(LottoPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.reloadResults();
    }
}
