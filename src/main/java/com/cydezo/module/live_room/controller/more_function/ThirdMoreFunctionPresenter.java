/*
 * Presenter for the extra-functions area that only tracks the lifecycle. It sets a flag on resume
 * and clears it on pause, so callers can ask whether the view is resumed.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.support.annotation.NonNull;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 更多功能中的扩展功能区
 */
public class ThirdMoreFunctionPresenter extends
        LifecyclePresenter<ExtraFunctionContract.ExtraFunctionView> implements
        ExtraFunctionContract.ExtraFunctionPresenterApi {

    /**
     * False until the first resume.
     */
    private boolean resumed;

    ThirdMoreFunctionPresenter(@NonNull ExtraFunctionContract.ExtraFunctionView view) {
        super(view);
    }

    @Override
    public void resume() {
        super.resume();
        this.resumed = true;
    }

    @Override
    public void pause() {
        super.pause();
        this.resumed = false;
    }

    /**
     * @return View是否Resume
     */
    public boolean isResumed() {
        return resumed;
    }
}
