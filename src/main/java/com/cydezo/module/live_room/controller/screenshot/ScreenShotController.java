/*
 * Controller bound to ScreenShotPresenter through the Presenter annotation; its one job of its own
 * is to have that presenter start orientation listening the first time the controller becomes
 * visible, while its other hooks only defer to the base class.
 */
package com.cydezo.module.live_room.controller.screenshot;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ScreenShotPresenter.class)
public class ScreenShotController extends BaseController<ScreenShotContract.ScreenShotPresenterApi>
        implements ScreenShotContract.ScreenShotView {

    public ScreenShotController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }


    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Orientation tracking starts on the first visibility callback, not during construction.
        presenter.startOrientationListener();
    }

    @Override
    public void initView() {
    }
}
