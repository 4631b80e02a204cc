/*
 * Declares the two sides of the room lottery. Presenter2 holds the lottery type, id, state and
 * pause flag and subscribes to events. View2 shows the popup, dialog and status and hosts its
 * presenter through PresenterHost.
 */
package com.cydezo.module.live_room.controller.lotto;

import la.ixlevel.live.proto.gateway.RoomLotChargeValue;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * 抽奖，抽奖是和房间相关的
 */

public interface LottoContract {

    interface Presenter2 {

        int getLotType();

        void onPopupStatusChanged(int status);

        Runnable getCountdownTask();

        int getRoomId();

        void subscribeEvents();

        void requestUserDetail();

        int getLotId();

        int getState();

        void setState(int state);

        boolean isPaused();

        void restorePendingResult();
    }

    interface View2 extends PresenterHost<Presenter2> {

        ControllerActivity getActivity();

        void showPopup();

        void updatePopupStatus(int status);

        void dismissPopup();

        void showLotteryDialog();

        void refreshPopup();

        void resetLotto();

        void setChargeValue(RoomLotChargeValue data);

        /**
         * The arguments are lottery type, countdown, charge limit, current charge value and lot
         * id; LottoPresenter passes 0 as the charge value when a start arrives over the socket.
         */
        void updateStatus(int state, long countDown, int needChargeValue, int chargeValue, int lotId);

        void hideStatus();

        void resetStatusText(int connectCount);
    }
}
