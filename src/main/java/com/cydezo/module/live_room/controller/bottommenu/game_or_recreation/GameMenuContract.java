/*
 * Defines the paired listener and view interfaces for the game menu on top of BottomMenuContract.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;

public interface GameMenuContract extends BottomMenuContract {

    interface ViewListener extends Presenter2 {
        void onDismiss();

        void onRefresh();

    }

    /**
     * Parameterized by ViewListener, which binds this view to the listener declared above.
     */
    interface GameMenuView extends View2<ViewListener> {
        void setUnreadCount(int count);
        void showRedDot();
        boolean isRedDotVisible();

        SeedAvailablePopup getPopup();
    }
}
