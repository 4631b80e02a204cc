package com.lanvenix.live.livebottom;

import com.lanvenix.ClawUserSession;
import com.lanvenix.models.user.ClawUserRichManager;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.GameResultMessage;
import com.prinonix.lib.sdk.game.GameResultCallback;
import com.prinonix.lib.sdk.game.WwGameManager;

/**
 * The bottom bar's game actions: starting a game in its room (when the user can pay for it, else
 * the recharge page) and passing the user's results to the bar.
 */
public class LiveBottomPresenter {
    private LiveBottomContract.LiveBottomCallback view;
    private WwRoom room;

    private final GameResultCallback resultCallback = new GameResultCallback() {
        @Override
        public void onClawResult(GameResultMessage clawResult) {
        }

        @Override
        public void onCatchResult(WwCatchResultBean result) {
            if (view != null) {
                view.onGameResult(result);
            }
        }
    };

    public void attachView(LiveBottomContract.LiveBottomCallback view) {
        this.view = view;
        WawaClient.getManager(WwGameManager.class).regist(resultCallback, true);
    }

    public void setRoom(WwRoom room) {
        this.room = room;
        if (view != null && room != null) {
            view.onGameState(room.getState());
        }
    }

    public WwRoom getRoom() {
        return room;
    }

    /**
     * Starts a game when the user is signed in and his coins cover the doll; otherwise sends him
     * to recharge.
     */
    public void requestStartGame() {
        if (room == null || !ClawUserSession.isLoggedIn()) {
            return;
        }
        if (room.getWawa() != null && ClawUserRichManager.getWawaCoin() < room.getWawa().getCoin()
                && ClawUserRichManager.getDiamond() < room.getWawa().getCoin()) {
            if (view != null) {
                view.onRechargeClick();
            }
            return;
        }
        WawaClient.getManager(WwGameManager.class).requestStartGame();
    }

    public void destroy() {
        WawaClient.getManager(WwGameManager.class).regist(resultCallback, false);
        view = null;
    }
}
