/*
 * Presenter for the game gift card; it applies the controller's display rule to SlidGiftModel
 * items.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import android.support.annotation.NonNull;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;
import com.cydezo.module.live_room.util.DisplayModeUtil;
import la.ixlevel.live.callback.UserInfoCache;

public class GameGiftCardPresenter extends BaseGiftCardPresenter<GameGiftCardContract.View2> implements GameGiftCardContract.Presenter2 {


    private static final String TAG = "GameGiftCardPresenter";

    public GameGiftCardPresenter(@NonNull GameGiftCardContract.View2 view) {
        super(view);
    }

    @Override
    public boolean canShowGift(SlidGiftModel giftNotify) {
        // A null item is rejected. The current user's gifts always pass, and other users' gifts
        // pass only when simplify mode is off.
        if (giftNotify == null) {
            return false;
        }
        // 非精简模式下直接显示礼物
        return !(giftNotify.userid != UserInfoCache.getUserId() && DisplayModeUtil.isSimplifyMode());
    }

}
