/*
 * Deferred long-press action. handleTouch posts it with a 500 ms delay on ACTION_DOWN and removes
 * it on up or cancel. When it runs, it calls showGiftPopup with the cell, gift, popup and views
 * captured in getView.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.sendpanel.giftbag.popup.GiftDetailPopup;

import la.ixlevel.live.models.GiftConfig;

public final class ShowPopupRunnable implements Runnable {
    private final GiftGridAdapter adapter;
    private final GiftDetailPopup popup;
    private final GiftConfig gift;
    private final View itemView;
    /**
     * getView passes the selection label (tv_select) here, not the price view; showGiftPopup
     * checks its visibility to decide whether to select the cell.
     */
    private final TextView moneyView;
    private final int position;
    private final ImageView iconView;
    private final ImageView animView;

    ShowPopupRunnable(GiftGridAdapter adapter,
                      GiftDetailPopup popup,
                      GiftConfig gift,
                      View itemView,
                      TextView moneyView,
                      int position,
                      ImageView iconView,
                      ImageView animView) {
        this.adapter = adapter;
        this.popup = popup;
        this.gift = gift;
        this.itemView = itemView;
        this.moneyView = moneyView;
        this.position = position;
        this.iconView = iconView;
        this.animView = animView;
    }

    @Override
    public void run() {
        adapter.showGiftPopup(popup, gift, itemView, moneyView, position, iconView, animView);
    }
}
