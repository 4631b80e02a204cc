/*
 * Presenter for recreation-category rooms that reacts to lifecycle calls and pushed messages.
 * resume registers it with SocketThreadController under the type given by setType and sets the
 * resumed2 flag that onFirstRendering reports; pause undoes both. A RoomUpdateNotify only marks
 * room info as stale, and a later AnchorLiveStatusNotify of type 2 acts on that mark in
 * non-recreation rooms. BackOpenEvent arrives through EventBus on the main thread and only changes
 * mute.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.biz.core.event.BackOpenEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.BasePlayerP;

import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.support.ApiSubscriber;

public class RecreationPlayerP extends BasePlayerP<RecreationPlayerContract.RecreationControl> implements RecreationPlayerContract.RecreationPlayerControl {

    private static final String TAG = RecreationPlayerP.class.getSimpleName();

    private boolean resumed2;

    private int type;

    private boolean needRefresh;

    private final RoomViewModel roomViewModel;

    private boolean isRecreation;

    RecreationPlayerP(RecreationPlayerContract.RecreationControl v) {
        super(v);
        this.roomViewModel = ViewModelProviders.of(v.getActivity()).get(RoomViewModel.class);
        // Category 29 is checked once here, so later category changes in the view model do not
        // change which restart path is taken.
        isRecreation = roomViewModel.getCategoryId() == 29;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean onFirstRendering() {
        return resumed2;
    }

    @Override
    public void resume() {
        super.resume();
        SocketThreadController.getInstance().registerOwnedHandler(this, type);
        resumed2 = true;
        view.onStreamStop();
    }

    @Override
    public void pause() {
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
        resumed2 = false;
        view.onStreamStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BackOpenEvent backOpenEvent) {
        if (backOpenEvent != null) {
            view.setMuted(backOpenEvent.mute);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // A status of 0 or any negative value marks a refresh as needed; positive statuses leave
        // the flag unchanged, so one ended-status notice stays remembered until it is handled.
        if (notify.liveData.status.intValue() <= -1 || notify.liveData.status.intValue() == 0) {
            this.needRefresh = true;
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify notify) {
        Logger.info(TAG, "Gateway.Anchor.Leave", new Object[0]);
        // Type 1 shows the leave tip, 2 restarts playback, 3 shows a toast, and 4, any other value
        // or a null type does nothing.
        if (notify.type != null && notify.type.intValue() == 1) {
            view.showLeaveTip();
        } else if( notify.type != null && notify.type.intValue() == 2 ) {
            // In recreation rooms only the player restarts, and needRefresh stays set.
            if (isRecreation) {
                view.restartPlayer();
            } else {
                view.getVideoView().refresh(false);
                view.showPlayer();
                view.restartPlayer();
                if (needRefresh) {
                    // Room info reloads only when a status notice flagged it; onSuccess here does
                    // nothing with the model.
                    view.getRoomViewModel().loadRoomInfo(view.getRoomViewModel().getRoomId())
                    .subscribe(new ApiSubscriber<NewRoomInfoModel>() {
                        @Override
                        public void onSuccess(@NonNull NewRoomInfoModel newRoomInfoModel) {
                        }
                    });
                }
                // Cleared whether or not the reload ran.
                needRefresh = false;
            }
        } else if( notify.type != null && notify.type.intValue() == 3 ) {
            ToastUtils.show("主播正在刷新重连,请稍候", 1);
        } else if( notify.type != null && notify.type.intValue() == 4 ) {

        }
    }

    @Override
    public boolean isBackOpenEnabled() {
        // 配置项, 默认开启
        return TextUtils.equals("1", PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"));
    }
}
