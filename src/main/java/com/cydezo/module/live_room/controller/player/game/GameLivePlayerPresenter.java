/*
 * Presenter for the game live player that passes lifecycle changes and server notifications on to
 * its view. It listens on the default EventBus from construction until destroy. It registers
 * itself with SocketThreadController under the current status in start and resume, and unregisters
 * in pause and stop. Anchor status messages from the socket and room state events from the bus are
 * each mapped by numeric code to a view action, and unknown codes are ignored.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;

import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class GameLivePlayerPresenter extends LifecyclePresenter<GamePlayerContract.GamePlayerView>
        implements GamePlayerContract.GamePlayerControl {

    /**
     * Passed to registerOwnedHandler, so setStatus must run before start or resume for the new
     * value to be used.
     */
    private int status;
    boolean resumed;

    public GameLivePlayerPresenter(@NonNull GamePlayerContract.GamePlayerView v) {
        super(v);
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        super.start();
        // Registration happens here and again in resume, so either entry point leaves the handler
        // registered.
        SocketThreadController.getInstance().registerOwnedHandler(this, status);
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void resume() {
        super.resume();
        SocketThreadController.getInstance().registerOwnedHandler(this, status);
        resumed = true;
        view.resumePlayer();
    }

    @Override
    public void pause() {
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
        resumed = false;
        view.pausePlayer();
    }

    @Override
    public void stop() {
        super.stop();
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify anchorLiveStatusNotify) {
        // A null type, or any type other than 1, 2 or 3, does nothing.
        if (anchorLiveStatusNotify.type != null && anchorLiveStatusNotify.type == 1) {
            view.onAnchorStart();
        } else if (anchorLiveStatusNotify.type != null && anchorLiveStatusNotify.type == 2) {
            view.onAnchorStop();
        } else if (anchorLiveStatusNotify.type != null && anchorLiveStatusNotify.type == 3) {
            ToastUtils.show("主播正在刷新重连,请稍候", 1);
        }
    }

    @Override
    public boolean shouldKeepPlayingInBackground() {
        // Returns true when the preference is unset, since the default is "1".
        return TextUtils.equals("1", PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"));
    }

    /**
     * MAIN thread mode delivers events on the Android main thread, so the view calls below run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent stateEvent) {
        switch (stateEvent.state) {
            case 1:
                view.showRefreshing();
                break;
            case 2:
                view.hideLiveStatus();
                break;
            case 3:
                view.reconnectLive();
                break;
            default:
                break;
        }
    }
}
