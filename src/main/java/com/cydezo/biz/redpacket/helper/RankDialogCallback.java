/*
 * Singleton listener passed to the rank web dialog; when the dialog is dismissed it logs the
 * rank-page leave event.
 */
package com.cydezo.biz.redpacket.helper;

import com.cydezo.biz.redpacket.fragment.RedPacketRankWebDialog;

public final class RankDialogCallback implements RedPacketRankWebDialog.RankDialogListener {

    static final RedPacketRankWebDialog.RankDialogListener INSTANCE = new RankDialogCallback();

    private RankDialogCallback() {

    }

    @Override
    public void onDismissed() {
        RedPacketDialogs.logRankLeave();
    }
}
