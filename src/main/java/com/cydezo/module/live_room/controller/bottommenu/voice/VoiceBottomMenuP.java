package com.cydezo.module.live_room.controller.bottommenu.voice;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.MenuEvent;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.event.MedalChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the voice room's bottom menu: reloads the medal state when the medal or the menu
 * changes and puts a user picked for an @ into the input box.
 */
public class VoiceBottomMenuP extends BaseBottomMenuP<VoiceBottomMenuContract.VoiceBottomMenuView>
        implements VoiceBottomMenuContract.VoiceBottomMenuPresenter {

    private boolean shown;

    public VoiceBottomMenuP(@NonNull VoiceBottomMenuContract.VoiceBottomMenuView view) {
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
    public void onEvent(UserHolder userHolder) {
        view.showUserCard(userHolder.user);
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
}
