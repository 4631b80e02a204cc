/*
 * LiveData observer that VoicePushActivity adds in onVoicePushStart; each room info change is cast
 * to NewRoomInfoModel and passed to refreshSideViews, which refreshes the top, the voice display
 * and the danmu and then hides loading.
 */
package com.cydezo.module.live_room.controller.activity.voice;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class VoicePushInfoObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    private final VoicePushActivity activity;

    VoicePushInfoObserver(VoicePushActivity voicePushActivity) {
        this.activity = voicePushActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 8962, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.refreshSideViews((NewRoomInfoModel) obj);
    }
}
