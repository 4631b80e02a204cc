/*
 * A LiveData Observer that, on each change, casts the new value to NewRoomInfoModel and passes it
 * to the controller's updateAnchorInfo along with the ImageView fixed at construction.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.arch.lifecycle.Observer;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopController view;
    /**
     * The same image view is used for every update this observer delivers.
     */
    private final ImageView imageView;

    RoomInfoObserver(LiveTopController liveTopController, ImageView imageView2) {
        this.view = liveTopController;
        this.imageView = imageView2;
    }

    @Override
    public void onChanged(Object object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 10892, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.view.updateAnchorInfo(this.imageView, (NewRoomInfoModel) object);
        }
    }
}
