/*
 * Adapter from HorlotteryGiftDialog.GiftSelectListener to HorLotteryLightFragment: each gift
 * choice goes to applyGiftSelection with the same id, name, image and count, unchanged and in the
 * same order.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorLotteryLightGiftListener implements HorlotteryGiftDialog.GiftSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorLotteryLightFragment lightFragment;

    HorLotteryLightGiftListener(HorLotteryLightFragment lightFragment) {
        this.lightFragment = lightFragment;
    }

    @Override
    public void onGiftSelected(int id, String name, String image, int count) {
        // The two ints are boxed so PatchProxy can take them in its Object array; a supported
        // redirect result ends the call before the fragment sees it.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3391, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        lightFragment.applyGiftSelection(id, name, image, count);
    }
}
