/*
 * Touch listener for one GiftAdapter cell, created in getView with the cell's position, view and
 * GiftConfig. It forwards every touch to GiftAdapter.onItemTouch and returns that method's answer.
 * When PatchProxy reports a supported replacement, its boolean is returned and onItemTouch isn't
 * called.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftConfig;

public final class GiftAdapterTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect redirect;
    private final GiftAdapter adapter;
    private final int position;
    private final View view;
    private final GiftConfig config;

    GiftAdapterTouchListener(GiftAdapter adapter, int position, View view, GiftConfig config) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.config = config;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, redirect, false, 8702, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if(proxy.isSupported){
            return (boolean) proxy.result;
        }
        // Passes the captured cell view before the touched view, matching the order of
        // onItemTouch's parameters.
        return adapter.onItemTouch(position, view, config, v, event);
    }

}
