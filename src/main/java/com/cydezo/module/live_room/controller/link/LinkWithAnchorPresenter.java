/*
 * Turns link messages into calls on a LinkContract view. A server link-accept message passes its
 * room name and token to the view's joinLink, and LinkEvent commands 3, 4 and 5 make the view
 * leave. The EventBus subscription lasts from create until onLinkLeft. The IM handler is
 * registered on each resume and removed on each pause, using the current roomId.
 */
package com.cydezo.module.live_room.controller.link;

import android.support.annotation.NonNull;

import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 连麦响应逻辑
 */
public class LinkWithAnchorPresenter extends LifecyclePresenter<LinkContract.LinkView> implements LinkContract.LinkPresenter {
    private static final String TAG = LinkWithAnchorPresenter.class.getSimpleName();

    /**
     * Passed to IM registration on resume; setRoomId must be called before resume, or 0 is used.
     */
    private int roomId;

    public LinkWithAnchorPresenter(@NonNull LinkContract.LinkView view) {
        super(view);
    }

    @Override
    public void create() {
        super.create();
        // This subscription is removed in onLinkLeft, not in a lifecycle callback.
        EventBus.getDefault().register(this);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void resume() {
        super.resume();
        // 注册IM消息
        SocketThreadController.getInstance().registerOwnedHandler(this, roomId);
    }

    @Override
    public void pause() {
        super.pause();
        // 取消注册IM消息
        SocketThreadController.getInstance().unregisterHandler(this);
    }

//<editor-fold desc="IM消息回调">

    /**
     * 处理连麦发起请求
     */
    @CallHandlerMethod
    public void onMessage(LinkAccept accept) {
        Logger.debug(TAG, ", [onMessage], accept.owid: " + accept.owid
                + ", accept.data.roomName: " + accept.roomName);

        // Forwards the room name and token so the view can start the link.
        view.joinLink(accept.roomName, accept.token);
    }

//</editor-fold>

//<editor-fold desc="连麦广播回调">

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkEvent event) {
        // Runs on the main thread. Commands 1 and 2 are ignored; LinkFragment posts 3 on start
        // failure and 4 when the link ends.
        switch (event.cmd) {
            case 1:
                break;
            case 2:
                break;
            case 3:
            case 4:
            case 5:
                view.leaveLink();
                break;
            default:
                break;
        }
    }

//</editor-fold>

    //<editor-fold desc="Activity回调">

    @Override
    public void onLinkLeft() {
        // The presenter stops receiving LinkEvent commands from here on; it is subscribed again
        // only through create.
        EventBus.getDefault().unregister(this);
    }

    //</editor-fold>
}
