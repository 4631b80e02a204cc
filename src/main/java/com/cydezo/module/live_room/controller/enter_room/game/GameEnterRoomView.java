/*
 * Game-room controller for the join prompt, annotated with GameEnterRoomPresenter as its
 * presenter; it reuses the base controller and only changes how attach changes affect the prompt
 * layout.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 进房提示
 */

@Presenter(GameEnterRoomPresenter.class)
public class GameEnterRoomView extends BaseEnterRoomController<GameEnterRoomContract.Presenter2> implements GameEnterRoomContract.View2 {
    public static ChangeQuickRedirect patchRedirect22;

    public GameEnterRoomView(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        // The flag reaches the proxy boxed as a Byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, patchRedirect22, false, 9911, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onAttachedChanged(attached);
            // 仅仅处理可见性
            visible = attached;
            // The layout may not exist yet; when it does, attached hides it and detached shows it.
            if (enterRoomLayout != null) {
                enterRoomLayout.setVisibility(attached ? View.GONE : View.VISIBLE);
            }
        }
    }
}
