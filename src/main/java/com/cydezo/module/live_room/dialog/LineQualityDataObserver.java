/*
 * Lifecycle Observer that casts each emitted value to NewRoomInfoModel and passes it to the
 * dialog's handleRoomInfo.
 */
package com.cydezo.module.live_room.dialog;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class LineQualityDataObserver implements Observer {
    public static ChangeQuickRedirect quickRedirect;
    private final HorLiveLineQualityDialog dialog;

    LineQualityDataObserver(HorLiveLineQualityDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, 11737, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // With the raw Observer type, the cast is checked only here: a value of another type
        // throws ClassCastException, while null passes through to handleRoomInfo.
        this.dialog.handleRoomInfo((NewRoomInfoModel) obj);
    }
}
