/*
 * Pairs a view contract that slides the entry panel in and out with a presenter contract that
 * tracks panel state, recreation mode and readiness.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;

/**
 * 房间内进房ui：游戏、语音赛
 */

public interface RecreationEnterRoomContract {

    interface RecreationEnterRoomViewContract extends EnterRoomContract.View2<RecreationEnterRoomPresenterContract> {

        void animateIn();

        void animateOut();

        /**
         * The controller returns false and starts opening the panel when the presenter reports it
         * is not ready.
         */
        boolean checkReadyAndEnter();
    }

    interface RecreationEnterRoomPresenterContract extends EnterRoomContract.Presenter2 {
        boolean isReadyToEnter();

        void setPanelOpen(boolean open);

        void setRecreationMode(boolean mode);

        void onEnterRecreation();

        void onExitRecreation();
    }
}
