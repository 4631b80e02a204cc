/*
 * Extends the base menu contract with the game-room parts. The presenter side adds paired register
 * and unregister calls for the socket and EventBus, follow actions and extend-info observation.
 * The screen side exposes follow, online-count and control-visibility state, plus the anchor uid
 * and host activity the presenter needs.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import tv.fennevel.arch.ControllerActivity;

public interface GameAroundMenuContract {
    interface GameAroundMenuPresenter extends GameAroundMenuView.GameAroundMenuPresenterBase{
        void unregisterSocketHandler();

        void registerEventBus();

        void unregisterEventBus();

        void follow();

        void unfollow();

        void registerSocketHandler();

        void observeRoomInfoExtend(int position);
    }

    interface GameAroundMenuScreen extends GameAroundMenuView.GameAroundMenuViewBase<GameAroundMenuPresenter> {

        boolean isFollowing();

        boolean isMenuShown();

        void showControls();

        void setOnlineCount(int onlineNumber);

        void setFollowed(boolean isFollow);

        void onFollowToggle(boolean isFollow);

        void hideControls();

        void onPlayTypeError();

        /**
         * The presenter reads this for follow and unfollow requests, for the cache updates and for
         * room-info reloads.
         */
        int getAnchorUid();

        void setControlsEnabled(boolean enabled);

        ControllerActivity getControllerActivity();
    }
}
