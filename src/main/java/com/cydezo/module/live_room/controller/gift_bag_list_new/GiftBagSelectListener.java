/*
 * Adapts the gift count popup's item selection to GiftBagPresenter. The chosen count arrives as a
 * String and is handed to applyCountInput, together with the GiftBagListener and GiftCountPopup
 * captured at construction.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.popupwindow.giftcount.GiftCountAdapter;
import com.cydezo.module.live_room.popupwindow.giftcount.GiftCountPopup;

/**
 * 礼物数量选择的回调，交给GiftBagPresenter处理选中的数量。
 */
public final class GiftBagSelectListener implements GiftCountAdapter.ItemSelectListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftBagPresenter view;
    private final GiftBagPanel.GiftBagListener listener;
    /**
     * The popup instance is forwarded with each selection, so applyCountInput receives the same
     * popup this listener was built for.
     */
    private final GiftCountPopup controller;

    GiftBagSelectListener(GiftBagPresenter view, GiftBagPanel.GiftBagListener listener, GiftCountPopup controller) {
        this.view = view;
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public void onItemSelected(String selectedGiftCount) {
        if (PatchProxy.proxy(new Object[]{selectedGiftCount}, this, changeQuickRedirect, false, 10276,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // No parsing or check happens here, so an empty or non-numeric string is passed on
        // unchanged.
        view.applyCountInput(listener, controller, selectedGiftCount);
    }
}
