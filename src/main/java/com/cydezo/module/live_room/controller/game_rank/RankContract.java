/*
 * Defines the two-way contract for the rank panel: RankViewContract is what the presenter drives
 * (counts, live status, links), and RankPresenterApi is what the view calls after inflating and on
 * clicks.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.action.base.ActionBaseController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface RankContract {

    public interface RankViewContract extends PresenterHost<RankPresenterApi> {

        ControllerActivity getControllerActivity();

        void inflateRankView();

        void setGuardCount(final int value);

        void setNobleCount(final int value);

        void setWeeklyVisible(final boolean visible);

        void setActionCallback(final ActionBaseController callback);

        void setLiveStatus(final boolean isLiving);

        void openUrl(final String url);

        /**
         * RankPresenter calls this with a freshly built noble URL whenever a NobleOpenEvent
         * arrives.
         */
        void reportUrl(@NonNull final String url);
    }

    public interface RankPresenterApi {

        void registerSocket();

        void observeRoomModel();

        void showGuardH5();

        void showNobleH5();

        void showStarLightH5();

        void showWeeklyH5();

        int getRoomId();

        int getUid();
    }
}
