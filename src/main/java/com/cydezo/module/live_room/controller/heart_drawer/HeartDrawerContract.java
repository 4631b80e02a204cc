/*
 * Declares the two roles of the heart drawer: a view that inflates the drawer, animates incoming
 * hearts and sends the user's own, and a presenter with no methods of its own.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import tv.fennevel.arch.controller.PresenterHost;

public interface HeartDrawerContract {
    interface HeartDrawerContractView extends PresenterHost<HeartDrawerContractPresenter> {
        void inflateDrawer();

        void showZan(Integer colorNum);

        void sendZan();
    }

    interface HeartDrawerContractPresenter {
    }
}
