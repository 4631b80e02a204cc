/*
 * Bridges gift choices from HorlotteryGiftDialog to HorLotteryWordFragment.onGiftSelected, passing
 * id, name, image and count unchanged; the fragment reference is set once through the
 * package-private constructor.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorLotteryWordGiftListener implements HorlotteryGiftDialog.GiftSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorLotteryWordFragment wordFragment;

    HorLotteryWordGiftListener(HorLotteryWordFragment wordFragment) {
        this.wordFragment = wordFragment;
    }

    @Override
    public void onGiftSelected(int id, String name, String image, int count) {
        // The ints are boxed for PatchProxy's Object array; a supported redirect returns before
        // the fragment is told.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3452, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        wordFragment.onGiftSelected(id, name, image, count);
    }
}
