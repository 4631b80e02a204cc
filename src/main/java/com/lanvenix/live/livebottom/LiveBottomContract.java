package com.lanvenix.live.livebottom;

import com.cydezo.core.ActivityHandler;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;

/**
 * Between the room's bottom bar and its presenter.
 */
public interface LiveBottomContract {

    interface LiveBottomCallback {
        /**
         * The machine's state code changed.
         */
        void onGameState(int gameState);

        void onRechargeClick();

        void onGameResult(WwCatchResultBean result);

        ActivityHandler getActivityHandler();
    }
}
