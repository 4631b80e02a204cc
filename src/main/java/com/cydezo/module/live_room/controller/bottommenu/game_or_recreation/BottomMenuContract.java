/*
 * Contract pairing the bottom menu view and presenter. The view exposes menu show, hide, refresh
 * and game-mode queries on top of the game-around-menu base. The presenter adds explicit event-bus
 * registration.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import tv.fennevel.arch.ControllerActivity;

public interface BottomMenuContract {
    interface View2 extends GameAroundMenuView.GameAroundMenuViewBase<Presenter2> {
        ControllerActivity getActivity();

        void setMenuState(int iconPublishVisible);

        void showMenu();

        void hideMenu();

        void refreshMenu();

        void showGameMenu();

        boolean isGameMode();
    }


    interface Presenter2 extends GameAroundMenuView.GameAroundMenuPresenterBase {

        void registerEventBus();

        void unregisterEventBus();
    }
}
