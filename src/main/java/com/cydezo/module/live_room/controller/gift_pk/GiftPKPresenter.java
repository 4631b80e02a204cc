/*
 * Connects the gift PK view to two event sources: the room's socket link broadcasts and EventBus
 * events. The socket handler is registered on resume and removed on pause, keyed by the room id
 * from setRoomId. EventBus registration follows the controller's initView and onDestroy. Each
 * handler turns its event into calls on the view.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.giftpk.user.UserHolder;

import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Forwards link broadcasts for this room and EventBus events to the view, and holds no link
 * state of its own.
 */
public class GiftPKPresenter extends LifecyclePresenter<GiftPKContract.View2> implements GiftPKContract.Presenter2 {

    private int roomId;

    public GiftPKPresenter(@NonNull GiftPKContract.View2 view) {
        super(view);
    }

    /**
     * Must be set before resume, which registers the socket handler under this id.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resume() {
        super.resume();
        // Registered under roomId on each resume and removed again on pause.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomId);
    }

    @Override
    public void pause() {
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        // Only type-2 broadcasts with at least one linker pass; a null broadcast, null type or
        // empty linker list is dropped.
        if (linkBroadcast == null || linkBroadcast.linkers == null || linkBroadcast.linkers.isEmpty() || linkBroadcast.type == null || linkBroadcast.type != 2) {
            return;
        }
        // Each linker overwrites the one before it, so with several linkers the last one wins.
        // Status 1 stores the linker; any other status clears the user and sets -1.
        for (User user : linkBroadcast.linkers) {
            if (linkBroadcast.status == 1) {
                view.setLinkedUserInfo(user, linkBroadcast.linkersLandscape, linkBroadcast.playerType);
            } else {
                // 断开
                view.setLinkedUserInfo(null, -1, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserHolder holder) {
        view.jumpToLinkedRoom(holder.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FloatVisibleEvent visibleEvent) {
        // The flag is passed as isHide, so visible true hides the change-room button.
        view.setChangeButtonHidden(visibleEvent.visible);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the view's manager whenever the presenter is destroyed.
        view.hideGiftPk();
    }
}
