package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * Bottom menu of the voice room (input box, share): view and presenter.
 */
public interface VoiceBottomMenuContract extends BottomMenuContract {

    interface VoiceBottomMenuView extends View2<VoiceBottomMenuPresenter> {
        /**
         * Inflates the menu from its stub on the room's first window focus and shows it.
         */
        void onFirstFocus();
    }

    /**
     * onRefresh and onDismiss register and unregister the presenter's bus subscriptions, so they
     * come in pairs.
     */
    interface VoiceBottomMenuPresenter extends Presenter2 {
        void onRefresh();

        void onDismiss();
    }
}
