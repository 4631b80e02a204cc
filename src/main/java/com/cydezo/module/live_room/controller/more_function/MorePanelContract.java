/*
 * Contract for the panel: callers can show it, hide it and ask whether it is showing, and its
 * presenter has no methods.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * 更多Panel
 */
public interface MorePanelContract {
    interface MorePanelPresenterApi {
    }

    interface MorePanelView extends PresenterHost<MorePanelPresenterApi> {
        void show();

        void hide();

        boolean isShowing();
    }
}
