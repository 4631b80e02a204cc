/*
 * Links VerlotteryGiftDialog's GiftSelectListener to VerLotteryWordFragment: each chosen gift's
 * id, name, image and count go to setGift unchanged.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerLotteryWordGiftListener implements VerlotteryGiftDialog.GiftSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerLotteryWordFragment wordFragment;

    VerLotteryWordGiftListener(VerLotteryWordFragment wordFragment) {
        this.wordFragment = wordFragment;
    }

    @Override
    public void onGiftSelected(int id, String name, String image, int count) {
        // The ints are boxed for PatchProxy's Object array; a supported redirect result returns
        // before setGift runs.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3603, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        wordFragment.setGift(id, name, image, count);
    }
}
