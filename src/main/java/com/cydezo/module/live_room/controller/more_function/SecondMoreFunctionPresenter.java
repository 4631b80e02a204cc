/*
 * Presenter for the second more-functions section; it listens for more-function events on the
 * top-level event bus and forwards each one to its view.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.MoreFunctionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class SecondMoreFunctionPresenter extends LifecyclePresenter<SecondMoreFunctionContract.SecondMoreFunctionView>implements SecondMoreFunctionContract.SecondMoreFunctionPresenterApi {

    SecondMoreFunctionContract.SecondMoreFunctionView view;

    public SecondMoreFunctionPresenter(@NonNull SecondMoreFunctionContract.SecondMoreFunctionView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void create() {
        super.create();
        // Registering on create is paired with unregistering on destroy, so events reach the view
        // only between the two.
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * MAIN delivers each event on the main thread, so the view may update its widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        view.onMoreEvent(event);
    }
}
