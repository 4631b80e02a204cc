/*
 * Forwards each gift picked in VerlotteryGiftDialog to VerLotteryLightFragment.setGiftPrize,
 * keeping the id, name, image and count as given; it fills the dialog's listener slot on the
 * fragment's behalf.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryLightGiftListener implements VerlotteryGiftDialog.GiftSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerLotteryLightFragment fragment;

    VerLotteryLightGiftListener(VerLotteryLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftSelected(int id, String name, String image, int count) {
        // The ints are boxed for the Object array; a supported redirect skips setGiftPrize.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3539, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setGiftPrize(id, name, image, count);
    }
}
