package com.cydezo.module.live_room.gamesendbarrage;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.MenuEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.event.MedalChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the game room's bottom menu: reloads the medal state when the anchor, the medal or
 * the menu changes, shows the more button on request and opens user cards.
 */
public class GameBottomMenuPresenter extends BaseBottomMenuP<GameBottomMenuContract.GameBottomMenuViewContract>
        implements GameBottomMenuContract.GameBottomMenuPresenterContract {

    private boolean shown;

    public GameBottomMenuPresenter(@NonNull GameBottomMenuContract.GameBottomMenuViewContract view) {
        super(view);
    }

    @Override
    public void loadData() {
        super.loadData();
        onRefresh();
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
    public void onEvent(AnchorEvent event) {
        loadMedalStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreFunctionEvent event) {
        view.showMoreFunction(event.show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder userHolder) {
        view.hideMenus();
        view.openUserCard(userHolder.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedalChangedEvent event) {
        loadMedalStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        loadMedalStatus();
    }

    @Override
    public void onMenuShown() {
        shown = true;
    }

    @Override
    public boolean isMenuEnabled() {
        return shown;
    }

    @Override
    public void stop() {
        super.stop();
        view.hidePopups();
    }
}
