package com.cydezo.module.live_room.gamesendbarrage;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

import la.ixlevel.live.models.User;

/**
 * 游戏直播间底部菜单（输入框、礼物、更多）的 View 与 Presenter 约定
 */
public interface GameBottomMenuContract extends BottomMenuContract {

    interface GameBottomMenuViewContract extends View2<GameBottomMenuPresenterContract> {
        /** Shows the bottom menu, inflating it on first use. */
        void show();

        void showMoreFunction(boolean show);

        void hideMenus();

        void openUserCard(User user);

        void hidePopups();
    }

    /**
     * onRefresh and onDismiss register and unregister the presenter's event subscriptions, so
     * they must be paired.
     */
    interface GameBottomMenuPresenterContract extends Presenter2 {
        void onRefresh();

        void onDismiss();
    }
}
