/*
 * Holds one gift-rank entry and, on click, hands it to UltraGiftRankPagerAdapter.reportGiftClick,
 * which logs the click and opens the matching live room.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.GiftRankBean;

public final class GiftRankClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftRankBean gift;

    GiftRankClickListener(GiftRankBean gift) {
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8178, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper is static and needs no adapter instance, so only the entry is captured.
        UltraGiftRankPagerAdapter.reportGiftClick(gift,v);
    }
}
