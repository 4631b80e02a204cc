/*
 * Pairs a screenshot view, which hosts its presenter through ControllerHost, with a presenter
 * whose only call starts orientation listening.
 */
package com.cydezo.module.live_room.controller.screenshot;

import tv.fennevel.arch.controller.ControllerHost;

public interface ScreenShotContract {

    interface ScreenShotView extends ControllerHost<ScreenShotPresenterApi> {
    }

    interface ScreenShotPresenterApi {

        void startOrientationListener();
    }
}
