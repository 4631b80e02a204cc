/*
 * LiveData observer that VoiceActivity registers on RoomViewModel's room info in init2; each
 * change is cast to NewRoomInfoModel and handed to onRoomInfoUpdated, which posts the top, danmu
 * and bottom-menu runnables.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    private final VoiceActivity activity;

    RoomInfoObserver(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8954, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onRoomInfoUpdated((NewRoomInfoModel) obj);
    }
}
