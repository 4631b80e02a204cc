package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.biz.widget.gift.SpecialGiftTextEditDialog;

import la.ixlevel.live.models.GiftConfig;

/**
 * Sends the special gift (attr 225 / 380) once its text has been sent from the text-edit dialog,
 * with the arguments fixed when the dialog opened.
 */
public final class SpecialGiftSendListener implements SpecialGiftTextEditDialog.OnGiftSentListener {
    private final GiftBagPresenter presenter;
    private final GiftConfig giftConfig;
    private final int count;
    private final int combo;
    private final int showTime;
    private final int anchorUid;

    SpecialGiftSendListener(GiftBagPresenter presenter, GiftConfig giftConfig, int count, int combo, int showTime, int anchorUid) {
        this.presenter = presenter;
        this.giftConfig = giftConfig;
        this.count = count;
        this.combo = combo;
        this.showTime = showTime;
        this.anchorUid = anchorUid;
    }

    @Override
    public void onGiftSent() {
        presenter.sendGiftDirect(giftConfig, count, combo, showTime, anchorUid);
    }
}
