/*
 * Presenter for voice rooms following the same lifecycle pattern as RecreationPlayerP: resume
 * registers it with SocketThreadController under the type from setType, pause unregisters it, and
 * BackOpenEvent messages on the main thread set the view's mute. Anchor status notices map
 * straight onto view calls, with no room-info refresh.
 */
package com.cydezo.module.live_room.controller.player.voice;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.event.BackOpenEvent;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.BasePlayerP;

import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoicePlayerP extends BasePlayerP<VoicePlayerContract.PlayerVoiceKey> implements VoicePlayerContract.VoicePlayerControl {

    private static final String TAG = "VoicePlayerP";

    private RoomViewModel roomViewModel;

    private int type;

    public VoicePlayerP(@NonNull VoicePlayerContract.PlayerVoiceKey baseV) {
        super(baseV);
        roomViewModel = ViewModelProviders.of(baseV.getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        super.resume();
        // If setType has not run yet, the handler is registered with type 0, the int default.
        SocketThreadController.getInstance().registerOwnedHandler(this, type);
        view.onStreamStop();
    }

    @Override
    public void pause() {
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
        view.onStreamStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BackOpenEvent backOpenEvent) {
        // A null event is ignored; otherwise its mute flag goes straight to the view.
        if (backOpenEvent != null) {
            view.setMuted(backOpenEvent.mute);
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify notify) {
        Logger.info(TAG, "Gateway.Anchor.Leave", new Object[0]);
        // Type 1 stops playback, 2 restarts it and 3 shows a toast; a null or any other type is
        // ignored.
        if (notify.type != null && notify.type.intValue() == 1) {
            view.stopPlaying();
        } else if( notify.type != null && notify.type.intValue() == 2 ) {
            view.restartPlaying();
        } else if( notify.type != null && notify.type.intValue() == 3 ) {
            ToastUtils.show("主播正在刷新重连,请稍候", 1);
        }
    }
}
