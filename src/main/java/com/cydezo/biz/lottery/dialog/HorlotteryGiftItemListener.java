/*
 * Connects a GiftAdapter item selection to HorlotteryGiftDialog.notifyGiftSelected, so the chosen
 * gift's id, name, image and count reach the dialog rather than staying in the adapter.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.lottery.adapter.GiftAdapter;

public final class HorlotteryGiftItemListener implements GiftAdapter.OnGiftSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorlotteryGiftDialog giftDialog;

    HorlotteryGiftItemListener(HorlotteryGiftDialog giftDialog) {
        this.giftDialog = giftDialog;
    }

    @Override
    public void onClick(int id, String name, String image, int count) {
        // Both ints are boxed for PatchProxy; a supported redirect result stops the selection
        // here.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3471, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        giftDialog.notifyGiftSelected(id, name, image, count);
    }
}
