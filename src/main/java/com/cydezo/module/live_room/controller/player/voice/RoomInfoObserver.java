/*
 * Passes room-info LiveData updates to the voice player. Each emitted value is cast to
 * NewRoomInfoModel and handed to VoicePlayerView.onRoomInfoChanged, which ignores null. If a hot
 * patch is installed for onChanged, it runs instead and the body is skipped.
 */
package com.cydezo.module.live_room.controller.player.voice;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VoicePlayerView view;

    RoomInfoObserver(VoicePlayerView cls) {
        view = cls;
    }

    @Override
    public void onChanged(Object new_room_info_model) {
        if (PatchProxy.proxy(new Object[]{new_room_info_model}, this, changeQuickRedirect, false, 11228, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        view.onRoomInfoChanged((NewRoomInfoModel) new_room_info_model);
    }
}
