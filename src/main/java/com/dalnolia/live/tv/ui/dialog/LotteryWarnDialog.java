package com.dalnolia.live.tv.ui.dialog;

/**
 * The lottery warning of the broadcaster's screen: the lottery module's warning dialog, closed by
 * its button.
 */
public class LotteryWarnDialog extends com.cydezo.biz.lottery.dialog.LotteryWarnDialog {

    void onViewClicked() {
        dismiss();
    }
}
