/*
 * Presenter that keeps a game menu view in step with event-bus traffic while the menu is live.
 * Through onRefresh, loadData registers it on both the top application bus and the default bus,
 * and onDismiss removes it from both. In between, anchor, medal and menu events reload the medal
 * status, and more-function events set the unread count. User-holder events post a delayed
 * main-thread task. showUserCard closes the menu before showing the user card, and stopping also
 * closes the menu.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.MenuEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.event.MedalChangedEvent;
import la.ixlevel.live.socket.net.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomMenuPresenter extends BaseBottomMenuP<GameMenuContract.GameMenuView> implements GameMenuContract.ViewListener {

    private boolean attached;
    private final String tag2 = getClass().getSimpleName();

    public BottomMenuPresenter(@NonNull GameMenuContract.GameMenuView view) {
        super(view);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Registration happens here, so greenrobot EventBus throws if loadData or onRefresh runs
        // again before onDismiss has unregistered.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorEvent event) {
        loadMedalStatus();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        // show true gives an unread count of 1; false gives 0.
        view.setUnreadCount(event.show ? 1 : 0);
    }


    @Override
    public void onRefresh() {
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder userHolder) {
        ThreadUtils.runOnMainThreadDelayed(new PresenterUserCardTask(this, userHolder), 400);
    }

    final void showUserCard(UserHolder userHolder) {
        view.dismissMenu();
        view.showUserCard(userHolder.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalChangedEvent event) {
        loadMedalStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event){
        loadMedalStatus();
    }

    @Override
    public void onMenuShown(){
        attached = true;
    }

    @Override
    public boolean isMenuEnabled() {
        return attached;
    }

    @Override
    public void stop() {
        super.stop();
        view.dismissMenu();
    }
}
