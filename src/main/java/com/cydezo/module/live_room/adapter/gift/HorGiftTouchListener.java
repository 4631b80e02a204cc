/*
 * Touch listener for one HorGiftAdapter row, holding the row position, its BaseViewHolder and its
 * GiftConfig as fixed at construction. Every touch goes to HorGiftAdapter.onGiftTouch along with
 * the touched view and the event, and that method's result tells the framework whether the touch
 * was consumed. A supported PatchProxy replacement returns its own boolean instead.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

public final class HorGiftTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect redirect;
    private final HorGiftAdapter adapter;
    private final int position;
    private final BaseViewHolder holder;
    private final GiftConfig config;

    HorGiftTouchListener(HorGiftAdapter adapter, int position, BaseViewHolder holder, GiftConfig config) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.config = config;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, redirect, false, 8693, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        // The position is the one captured at construction; it isn't read again from the holder
        // when the touch arrives.
        return adapter.onGiftTouch(position, holder, config, v, event);
    }

}
