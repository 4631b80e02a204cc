package com.dalnolia.live.tv.view;

import la.ixlevel.live.models.GiftConfig;

/**
 * The lottery setup pages (word and light lotteries, landscape and portrait): what their
 * presenter asks of them once the anchor submits a lottery or the lottery gift is known.
 */
public interface LotterySetupView {

    /** Shows the dialog that tells the anchor the lottery waits for verification. */
    void showVerifyDialog();

    /** The gift the lottery's entries are bought with. */
    void setGiftConfig(GiftConfig config);
}
