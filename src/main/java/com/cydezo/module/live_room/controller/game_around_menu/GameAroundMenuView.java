/*
 * Declares the base menu contract that game-room menus build on. It has an empty presenter marker
 * and a view contract, hosted as a ControllerHost, covering danmu input, settings and colour,
 * at-user input, toolbar visibility and chat-ban state.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;

import la.ixlevel.live.models.User;

import tv.fennevel.arch.controller.ControllerHost;

public interface GameAroundMenuView {
    /**
     * Empty marker so the view base can bound its presenter type.
     */
    interface GameAroundMenuPresenterBase {
    }

    interface GameAroundMenuViewBase<P extends GameAroundMenuPresenterBase> extends ControllerHost<P> {

        void addInputChangeListener(SendBarrageCallback callback);

        void setToolbarVisible(boolean toolbarVisible);

        void onChatBanChanged(boolean canBanned, int pastTime);

        void showDanmuInput();

        void hideDanmuInput();

        void triggerNormalDanmuClick();

        void showDanmuSettings();

        void hideDanmuSettings();

        void showAtUserInput(User info);

        void setRoomInfo(NewRoomInfoModel mRoomInfo);

        void findDanmuController(Class<?> controller);

        void setDanmuColor(int danmuColor);
    }
}
