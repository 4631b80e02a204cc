/*
 * Callbacks a lottery presenter uses to report a saved lottery and the gift to show.
 */
package com.cydezo.biz.lottery.view;

import com.cydezo.biz.core.base.view.BaseView;

import la.ixlevel.live.models.GiftConfig;

public interface LotteryView extends BaseView {

    void onLotterySuccess();

    void showGift(GiftConfig params);
}
