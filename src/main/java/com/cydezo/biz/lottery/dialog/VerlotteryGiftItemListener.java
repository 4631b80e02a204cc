/*
 * Receives each GiftAdapter item tap set up in VerlotteryGiftDialog.initViews and passes its id,
 * name, image and count to the dialog's dispatchGiftSelected, which records the pick and notifies
 * the dialog's listener.
 */
package com.cydezo.biz.lottery.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.lottery.adapter.GiftAdapter;

public final class VerlotteryGiftItemListener implements GiftAdapter.OnGiftSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerlotteryGiftDialog dialog;

    VerlotteryGiftItemListener(VerlotteryGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(int id, String name, String image, int count) {
        // The ints are boxed for PatchProxy; a supported redirect stops the tap here.
        if (PatchProxy.proxy(new Object[]{new Integer(id), name, image, new Integer(count)}, this, changeQuickRedirect, false, 3622, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dispatchGiftSelected(id, name, image, count);
    }
}
