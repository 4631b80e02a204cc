package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * Bottom menu of the voice room's host side (input box, share): view and presenter.
 */
public interface VoicePushBottomMenuContract extends BottomMenuContract {

    interface VoicePushBottomMenuView extends View2<VoicePushBottomMenuPresenter> {
        /**
         * Inflates the menu from its stub on first use and shows it.
         */
        void show();
    }

    /**
     * onRefresh and onDismiss register and unregister the presenter's bus subscriptions, so they
     * come in pairs.
     */
    interface VoicePushBottomMenuPresenter extends Presenter2 {
        void onRefresh();

        void onDismiss();
    }
}
