/*
 * Presenter for the game live room that adds one reaction to room state events on top of
 * BaseActivityP. A RoomStateEvent with state 1 makes it fetch room info again through
 * getRoomInfo3; every other state is ignored. EventBus delivers these events on the main thread
 * once this object is registered.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间状态管理 presenter
 */
public class GameLiveActivityPresenter extends BaseActivityP<GameLiveContract.GameLiveContractView>
        implements GameLiveContract.GameLiveContractPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GameLiveActivityPresenter(@NonNull GameLiveContract.GameLiveContractView view) {
        super(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8928,
                new Class[]{RoomStateEvent.class}, void.class).isSupported) {
            return;
        }
        // Only state 1 is acted on; any other value falls through to default and does nothing.
        switch (event.state) {
            case 1:
                getRoomInfo3();
                break;
            default:
                break;
        }
    }
}
