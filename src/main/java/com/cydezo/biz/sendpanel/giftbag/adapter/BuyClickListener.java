/*
 * Dialog button handler that passes its stored view to GiftGridAdapter.openRecharge, which opens
 * WebUrls.BootUrls.LIANG_MALL_URL from that view's context.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.content.DialogInterface;
import android.view.View;

public final class BuyClickListener implements DialogInterface.OnClickListener {
    private final View view;

    BuyClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GiftGridAdapter.openRecharge(view, dialog, which);
    }

}
