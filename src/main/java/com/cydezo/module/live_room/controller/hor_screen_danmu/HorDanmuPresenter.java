/*
 * Feeds chat messages to the horizontal danmu view from two sources. Other users' messages arrive
 * on the socket through onMessage while registered, pass through the chat regulators, and are
 * converted into a NewDanmuSocketModel. The user's own messages come from the controller through
 * onDanmuReceived, which drops anything not sent by the current user. Both paths end in showDanmu,
 * which forwards only danmuType 1 or 16. register and unregister tie the socket handler to the
 * room id held by RoomViewModel.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract.HorDanmuContractPresenter;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract.HorDanmuContractView;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class HorDanmuPresenter extends LifecyclePresenter<HorDanmuContractView>
        implements HorDanmuContractPresenter {


    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GameHorDanmuPresenter";
    /**
     * Guards onDanmuReceived only; onMessage does not take it.
     */
    private Object lock;
    private RoomViewModel roomViewModel;
    /**
     * A new instance for each presenter, whereas danmuStrategy comes from a shared getInstance.
     */
    private ChatZanRegulator danmuFilter;
    private ChatNormalRegulator danmuStrategy;

    public HorDanmuPresenter(@NonNull HorDanmuContractView view) {
        super(view);
        this.lock = new Object();
        this.danmuFilter = new ChatZanRegulator();
        this.danmuStrategy = ChatNormalRegulator.getInstance();
        // view.getActivity() must already return the activity when the presenter is constructed,
        // because the RoomViewModel is fetched here and register later reads its room id.
        this.roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The room id is read on every register call rather than cached.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }


    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        if (PatchProxy.proxy(new Object[]{chatNotify}, this, changeQuickRedirect, false, 10738, new Class[]{ChatNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppEnv.isDebuggable()) {
            Logger.debug(TAG, (Object) ("onCallChatNotify: current thread = " + Thread.currentThread().getName()));
        }
        // A null user counts as someone else's message. The uid comparison is short-circuited, so
        // a null user is never dereferenced.
        if (chatNotify.user == null || chatNotify.user.uid.intValue() != UserInfoCache.getUserId()) {
            Logger.debug(TAG, (Object) ("ChatNotify: txt =  " + chatNotify.txt + ", nickNmae = " + (chatNotify.user == null ? null : chatNotify.user.nickname)));
            // Both regulators see every message from others before the danmuType filter, including
            // messages that end up not shown.
            this.danmuStrategy.dispatchNotify(chatNotify);
            this.danmuFilter.dispatchChatNotify(chatNotify);
            // A NewChatNotify is filled from the socket message, set as roomChatDown, and passed
            // to chatNotify on the same model.
            NewDanmuSocketModel danmuModel = new NewDanmuSocketModel();
            danmuModel.roomChatDown = new NewChatNotify();
            danmuModel.roomChatDown.setDataIntoModel(chatNotify);
            danmuModel.chatNotify(danmuModel.roomChatDown);
            showDanmu(danmuModel);
        }
    }


    @Override
    public void onDanmuReceived(NewDanmuSocketModel danmu) {
        if (PatchProxy.proxy(new Object[]{danmu}, this, changeQuickRedirect, false, 10739, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check and the display both run under lock, so concurrent calls from the controller
        // are handled one at a time.
        synchronized (this.lock) {
            // 判断danmuModel.roomChatDown.user != null
            // 保险,以防roomChatDown、user为null的时候，取.uid报空指针异常
            if (!((danmu != null && danmu.roomChatDown != null && danmu.roomChatDown.user != null) && UserInfoCache.getUserId() == danmu.roomChatDown.user.uid)) {
                return;
            }
            // Only the current user's own danmu reaches here. Messages from others are shown
            // through onMessage instead, so each message is shown once.
            showDanmu(danmu);
        }
    }

    private void showDanmu(NewDanmuSocketModel danmuModel) {
        if (PatchProxy.proxy(new Object[]{danmuModel}, this, changeQuickRedirect, false, 10740, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowable(danmuModel)) {
            view.showDanmu(danmuModel);
        }
    }

    private boolean isShowable(NewDanmuSocketModel danmuModel) {
        // Any other danmuType is dropped without notice.
        return danmuModel.danmuType == 1 || danmuModel.danmuType == 16;
    }

}
