/*
 * Listener given to SpecialGiftTextEditDialog that stores the gift with its tab index, position,
 * source type and room category. When the dialog reports the gift as sent, it passes them
 * unchanged to the GiftSender's sendGiftDirect, so sending waits for that callback.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.biz.widget.gift.SpecialGiftTextEditDialog;

import la.ixlevel.live.models.GiftConfig;

/**
 * 特殊礼物文字编辑完成后，把礼物交给送礼方发送
 */
public final class GiftSendConfirmListener implements SpecialGiftTextEditDialog.OnGiftSentListener {

    private final GiftSender listener;
    private final GiftConfig gift;
    private final int tabIndex;
    private final int position;
    private final int sourceType;
    private final int roomCategory;
    
    GiftSendConfirmListener(GiftSender listener, GiftConfig gift, int tabIndex, int position, int sourceType, int roomCategory) {
        this.listener = listener;
        this.gift = gift;
        this.tabIndex = tabIndex;
        this.position = position;
        this.sourceType = sourceType;
        this.roomCategory = roomCategory;
    }
    
    @Override
    public void onGiftSent() {
        listener.sendGiftDirect(gift, tabIndex, position, sourceType, roomCategory);
    }
}
