/*
 * Pairs the toolbar view, implemented by ToolbarUiController and hosting a ToolbarPresenterApi,
 * with that presenter API; ToolbarPresenter drives the view through setTitle and setViewerCount.
 */
package com.cydezo.module.live_room.controller.toolbar;

import tv.fennevel.arch.controller.ControllerHost;

public interface ToolbarContract {

    interface ToolbarView extends ControllerHost<ToolbarPresenterApi> {
        void setTitle(String title);

        void setControlsHidden(boolean hidden);

        boolean isToolbarVisible();

        void resetBottomBar();

        void setViewerCount(String viewerCount);

        void setBottomBarLocked(boolean hidden);
    }

    interface ToolbarPresenterApi {

    }
}
