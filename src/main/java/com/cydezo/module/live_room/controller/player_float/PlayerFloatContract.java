/*
 * Defines the contract between the floating player's view and its presenter. View2 is the
 * presenter host that shows room info and sets visibility, loading, playing, fullscreen and
 * dragging, while Presenter2 receives the float's start, stop and close events.
 */
package com.cydezo.module.live_room.controller.player_float;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import tv.fennevel.arch.controller.PresenterHost;

public interface PlayerFloatContract {

    interface View2 extends PresenterHost<PlayerFloatContract.Presenter2> {
        void onFloatStart();

        void showRoomInfo(NewRoomInfoModel newRoomInfo);

        void setFloatVisible(boolean visible);

        void setFloatState(boolean visible, boolean loading);

        void registerEvents();

        void setPlaying(boolean isPlaying);

        void unregisterEvents();

        void setFullscreen(boolean fullscreen);

        void setLoading(boolean loading);

        void close();

        void setDraggable(boolean draggable);
    }

    interface Presenter2 {
        void onFloatStart();

        void onFloatStop();

        void onFloatClose();
    }
}
