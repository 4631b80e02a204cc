/*
 * Pairs a link view that can join a link by room name and token, leave it or pause it, with a
 * presenter that receives link events and a notice when the link is left.
 */
package com.cydezo.module.live_room.controller.link;

import tv.fennevel.arch.controller.PresenterHost;

public interface LinkContract {
    interface LinkView extends PresenterHost<LinkPresenter> {
        void joinLink(String roomName, String token);
        void leaveLink();
        void pauseLink();
    }

    interface LinkPresenter {
        void onEvent(LinkEvent event);
        void onLinkLeft();
    }
}
