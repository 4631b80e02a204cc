/*
 * LiveData observer that VoicePushActivity adds in onFirstVisible; each room info change is cast
 * to NewRoomInfoModel and passed to onRoomInfoUpdated, which only binds the room number label.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class VoicePushRoomObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    private final VoicePushActivity activity;

    VoicePushRoomObserver(VoicePushActivity voicePushActivity) {
        this.activity = voicePushActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8961, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onRoomInfoUpdated((NewRoomInfoModel) obj);
    }
}
