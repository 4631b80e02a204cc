/*
 * Header state listener that the game controller attaches to the anchor header. It forwards each
 * change, made of a flag and a pixel amount, to onPanelShift, which moves the gift area down or
 * back.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;

/**
 * Game anchor panel listener
 */
public final class GameAnchorPanelListener implements AnchorHeaderContract.HeaderStateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    GameAnchorPanelListener(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onHeaderStateChanged(boolean fireConsumeRank, int payloadRank) {
        // The boolean is boxed as a Byte, 1 or 0, for the Robust call. When a redirect handles the
        // call, onPanelShift is not reached.
        if (PatchProxy.proxy(new Object[]{new Byte(fireConsumeRank ? (byte) 1 : (byte) 0), new Integer(payloadRank)}, this,
                changeQuickRedirect, false, 8913, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        liveActivity.onPanelShift(fireConsumeRank, payloadRank);
    }

}
