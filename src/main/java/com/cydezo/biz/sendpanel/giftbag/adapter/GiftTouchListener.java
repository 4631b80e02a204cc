/*
 * Touch listener that getView attaches to each cell's send_parent layout. It holds the views,
 * gift, Handler, popup and long-press runnable built for that bind, and forwards every event, with
 * the touched view, to GiftGridAdapter.handleTouch. It returns whatever handleTouch returns, which
 * is always true, so the cell consumes the whole gesture.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.sendpanel.giftbag.popup.GiftDetailPopup;

import la.ixlevel.live.models.GiftConfig;

public final class GiftTouchListener implements View.OnTouchListener {
    private final GiftGridAdapter adapter;
    private final Handler handler;
    /**
     * The same ShowPopupRunnable instance that handleTouch posts on down and removes on up or
     * cancel; removeCallbacks only matches this exact reference.
     */
    private final Runnable longPressRunnable;
    private final int position;
    private final View itemView;
    private final ImageView iconView;
    private final ImageView animView;
    private final TextView selectView;
    private final GiftConfig gift;
    private final GiftDetailPopup popup;

    GiftTouchListener(GiftGridAdapter adapter,
                      Handler handler,
                      Runnable longPressRunnable,
                      int position,
                      View itemView,
                      ImageView iconView,
                      ImageView animView,
                      TextView selectView,
                      GiftConfig gift,
                      GiftDetailPopup popup) {
        this.adapter = adapter;
        this.handler = handler;
        this.longPressRunnable = longPressRunnable;
        this.position = position;
        this.itemView = itemView;
        this.iconView = iconView;
        this.animView = animView;
        this.selectView = selectView;
        this.gift = gift;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return adapter.handleTouch(handler,
                longPressRunnable,
                position,
                itemView,
                iconView,
                animView,
                selectView,
                gift,
                popup,
                v,
                event);
    }

}
