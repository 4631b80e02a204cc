/*
 * Receives chat notifications from the room socket, skips the current user's own messages, feeds
 * the rest to the chat regulators, converts each into a NewDanmuSocketModel and hands it to the
 * view when its danmuType is 1 or 16. The current user's own danmu arrive instead through
 * dispatchDanmu, which lets only that user's messages through the same filter. The view drives
 * registerSocket and unregisterSocket from its attachment state.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * 横屏游戏弹幕Presenter
 */
public class GameHorDanmuPresenter extends LifecyclePresenter<GameHorDanmuContract.ContractView> implements GameHorDanmuContract.ContractPresenter {

    private static final String TAG = "GameHorDanmuPresenter";
    private RoomViewModel roomViewModel;
    /**
     * Held only by dispatchDanmu; onMessage does not take it.
     */
    private Object lock = new Object();
    private ChatZanRegulator chatFilter;
    private ChatNormalRegulator danmuStrategy;

    public GameHorDanmuPresenter(@NonNull GameHorDanmuContract.ContractView view) {
        super(view);
        chatFilter = new ChatZanRegulator();
        danmuStrategy = ChatNormalRegulator.getInstance();
        // Activity-scoped RoomViewModel supplies the room id used when registering the socket
        // handler.
        roomViewModel = ViewModelProviders.of(view.getHostActivity()).get(RoomViewModel.class);
    }

    @Override
    public void registerSocket() {
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocket() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify notify) {
        if (AppEnv.isDebuggable()) {
            Logger.log(TAG, (Object) ("onCallChatNotify: current thread = " + Thread.currentThread().getName()));
        }
        // 自己发送的弹幕不在此处处理
        if (notify.user != null && notify.user.uid.intValue() == UserInfoCache.getUserId()) {
            return;
        }

        Logger.log(TAG, (Object) ("ChatNotify: txt =  " + notify.txt + ", nickNmae = "
                + (notify.user != null ? notify.user.nickname : null)));
        // Both regulators see every message from other users, even ones isDisplayable later drops.
        danmuStrategy.dispatchNotify(notify);
        chatFilter.dispatchChatNotify(notify);

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        // isDisplayable reads model.danmuType, so a model whose conversion leaves any value other
        // than 1 or 16 there is discarded.
        model.roomChatDown.setDataIntoModel(notify);
        model.chatNotify(model.roomChatDown);
        showDanmu(model);
    }

    @Override
    public void dispatchDanmu(NewDanmuSocketModel model) {
        synchronized (lock) {
            if (model != null && model.roomChatDown != null && model.roomChatDown.user != null) {
                // Only the current user's own messages pass here, the mirror image of the check in
                // onMessage.
                if (UserInfoCache.getUserId() == model.roomChatDown.user.uid) {
                    showDanmu(model);
                }
            }
        }
    }

    private void showDanmu(NewDanmuSocketModel model) {
        if (isDisplayable(model)) {
            view.showDanmu(model);
        }
    }

    private boolean isDisplayable(NewDanmuSocketModel model) {
        int type = model.danmuType;
        // Only 1 and 16 are shown; every other value is dropped.
        return type == 1
                || type == 16;
    }
}
