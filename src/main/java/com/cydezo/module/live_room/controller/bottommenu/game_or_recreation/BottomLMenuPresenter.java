/*
 * Presenter that keeps a bottom menu view in step with traffic on two event buses. It stays on the
 * top application bus from create until destroy, while the default bus is joined and left through
 * registerEventBus and unregisterEventBus. Floating-visibility and more-function events update the
 * view on the main thread. User-holder events post a delayed main-thread task carrying this
 * presenter and the holder, and stopping hides the danmu input.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.usercard.data.UserHolder;
import la.ixlevel.live.socket.net.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class BottomLMenuPresenter extends LifecyclePresenter<BottomMenuContract.View2> implements BottomMenuContract.Presenter2{

    public BottomLMenuPresenter(@NonNull BottomMenuContract.View2 view) {
        super(view);
    }

    /**
     * Greenrobot EventBus throws if this presenter is registered twice on the same bus, so calls
     * must alternate with unregisterEventBus.
     */
    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void create() {
        super.create();
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FloatVisibleEvent event) {
        view.setToolbarVisible(event.visible);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        // show true becomes menu state 1; false becomes 0.
        view.setMenuState(event.show ? 1 : 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder userHolder) {
        ThreadUtils.runOnMainThreadDelayed(new BottomLMenuPresenterTask(this, userHolder), 400);
    }


    final void showUserCard(UserHolder userHolder) {
        view.showAtUserInput(userHolder.user);
    }

    @Override
    public void stop() {
        super.stop();
        view.hideDanmuInput();
    }

}
