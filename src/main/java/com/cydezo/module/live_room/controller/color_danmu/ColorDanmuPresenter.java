/*
 * Receives chat notifications from the room socket, turns each one into a NewDanmuSocketModel and
 * hands it to the view with the current across flag. The across flag comes from
 * RecreationGiftAcrossStateViewModel through ColorDanmuStateObserver. Every read or write of the
 * flag happens under lock. onMessage shows messages from other users, while showDanmu accepts only
 * the current user's own messages, so the two paths filter in opposite ways.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossStateViewModel;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class ColorDanmuPresenter extends LifecyclePresenter<ColorDanmuContract.ColorDanmuViewContract> implements ColorDanmuContract
        .ColorDanmuPresenterContract {
    private static final String TAG = "ColorDanmuPresenter";
    private RoomViewModel roomViewModel;
    /**
     * Latest across state from the observer; it stays false until the LiveData first delivers a
     * value.
     */
    private boolean hasAcross;
    private Object lock = new Object();
    private RecreationGiftAcrossStateViewModel recreationViewModel;

    public ColorDanmuPresenter(@NonNull ColorDanmuContract.ColorDanmuViewContract view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        recreationViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);
        // The observer is tied to the activity's lifecycle, so across updates stop once the
        // activity is destroyed.
        recreationViewModel.getAcrossLiveData().observe(view.getActivity(), new ColorDanmuStateObserver(this, view));
    }


    final void onAcrossStateChanged(@NonNull ColorDanmuContract
                                            .ColorDanmuViewContract view, Boolean hasAcross) {
        synchronized (lock) {
            Logger.log("mRecreationGiftAcrossStateViewModel", (Object) ("hasAcross = " + hasAcross));
            this.hasAcross = hasAcross;
            // Only a true state is forwarded; the view may then swap its inner views.
            if (this.hasAcross) view.onAcrossVisibilityChanged(this.hasAcross);
        }
    }

    @Override
    public void registerSocket(){
        // Registration is keyed by the room id currently held in RoomViewModel; onMessage is the
        // method marked @CallHandlerMethod.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocket(){
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage( ChatNotify notify) {
        Logger.log(TAG, (Object) ("onMessage Gateway.Room.ChatNotify:" + notify));
        // Every notify is sent to ChatNormalRegulator first, including the current user's own
        // messages.
        ChatNormalRegulator.getInstance().dispatchNotify(notify);
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(notify);
        model.chatNotify(model.roomChatDown);
        synchronized (lock) {
            // A message is shown when it has no sender or the sender differs from the logged-in
            // user; the user's own messages are left to showDanmu.
            if (notify == null || notify.user == null || UserInfoCache.getUserId() != notify.user.uid.intValue()) {
                if (model == null || model.roomChatDown == null) return;
                view.showDanmuWithFlag(model, hasAcross);
            }
        }
    }

    @Override
    public void showDanmu(NewDanmuSocketModel model) {
        synchronized (lock) {
            // Rejects any model without a sender and any sender other than the logged-in user.
            if (model == null || model.roomChatDown == null || model.roomChatDown.user == null || UserInfoCache
                    .getUserId() != model.roomChatDown.user.uid) return;
            view.showDanmuWithFlag(model, hasAcross);
        }
    }
}
