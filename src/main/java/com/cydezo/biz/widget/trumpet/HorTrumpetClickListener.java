/*
 * Routes a click on any view it is set on to the horizontal holder's onRootClick, so the holder
 * decides what a tap does; the PatchProxy check runs first and returns early when a patch handles
 * the click.
 */
package com.cydezo.biz.widget.trumpet;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击监听
 */

public final class HorTrumpetClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final HorTrumpetView.HorViewHolder callback;

    HorTrumpetClickListener(HorTrumpetView.HorViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5729, new Class[]{View.class}, Void.TYPE).isSupported) return;

        callback.onRootClick(v);
    }
}
