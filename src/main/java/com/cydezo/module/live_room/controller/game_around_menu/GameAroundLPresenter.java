/*
 * Presents the follow state and online count for the game-room menu, fed by socket messages,
 * EventBus events and RoomViewModel LiveData. After registerSocketHandler binds this presenter to
 * the room id, RoomJoinResp and RoomUpdateNotify update the online count. On success, follow and
 * unfollow update UserInfoCache and post a FollowStateEvent. Any registered presenter for the same
 * room id, this one included, turns that event into setFollowed. Each register call needs its
 * matching unregister call.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class GameAroundLPresenter extends LifecyclePresenter<GameAroundMenuContract.GameAroundMenuScreen> implements GameAroundMenuContract.GameAroundMenuPresenter {
    private final RoomViewModel roomViewModel;

    public GameAroundLPresenter(@NonNull GameAroundMenuContract.GameAroundMenuScreen view) {
        super(view);
        // The view model is scoped to the controller activity, so this presenter shares room state
        // with the activity's other controllers.
        roomViewModel = ViewModelProviders.of(view.getControllerActivity()).get(RoomViewModel.class);
    }

    /**
     * 加入房间返回
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp response) {
        // Join and update messages may carry no liveData; in that case the shown count stays as it
        // was.
        if (response.liveData != null) {
            view.setOnlineCount(response.liveData.online);
        }
    }

    /**
     * 房间更新通知
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        if (notify.liveData != null) {
            view.setOnlineCount(notify.liveData.online);
        }
    }

    @Override
    public void registerSocketHandler() {
        // Binds the @CallHandlerMethod onMessage methods to the room id read at call time.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocketHandler() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        // Guarded the same way, so unregistering twice or before registering does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void follow() {
        // On success, the toast, the follow-cache update and the FollowStateEvent run in that
        // order. A failure goes to the base handler and then ErrorHandler, and the follow state is
        // left unchanged.
        roomViewModel.requestRoomOperation(view.getAnchorUid()).subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> t) {
                ToastUtils.show("关注成功");
                // 更改订阅信息
                UserInfoCache.addFollowed(new User(view.getAnchorUid()));
                // 发送Event消息同步
                EventBus.getDefault().post(new FollowStateEvent(true, roomViewModel.getRoomId()));
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorHandler.handleError(e);
            }
        });
    }


    @Override
    public void unfollow() {
        // Follows the same flow as follow, but the uid goes to submitRoomTag as a string, for
        // example 123 becomes "123". On success the user is removed from the cache and a
        // FollowStateEvent with false is posted.
        roomViewModel.submitRoomTag(view.getAnchorUid() + "").subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                ToastUtils.show("取消关注成功");
                // 更改订阅信息
                UserInfoCache.removeFollowed(new User(view.getAnchorUid()));
                // 发送Event消息同步
                EventBus.getDefault().post(new FollowStateEvent(false, roomViewModel.getRoomId()));
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorHandler.handleError(e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorEvent anchorEvent) {
        // Only events with needRefresh reload room info. The follow state is then taken from
        // model.follow, where 1 means followed and any other value means not followed.
        if (anchorEvent.needRefresh) {
            roomViewModel.loadRoomInfo(view.getAnchorUid())
                    .subscribe(new ApiSubscriber<NewRoomInfoModel>() {
                        @Override
                        public void onSuccess(@NonNull NewRoomInfoModel model) {
                            view.setFollowed(model.follow == 1);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // ErrorPlayTypeException is the only failure reported to the view;
                            // other failures stop at the base ApiSubscriber handling.
                            if (e instanceof ErrorPlayTypeException) {
                                view.onPlayTypeError();
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStateEvent followEvent) {
        // Events for other room ids are ignored, so a follow in one room updates only menus
        // showing the same room.
        if (followEvent.roomId == roomViewModel.getRoomId()) {
            view.setFollowed(followEvent.followed);
        }
    }

    @Override
    public void observeRoomInfoExtend(int position) {
        // The observer lives as long as the controller activity's lifecycle and reports each
        // extend-model value to onRoomInfoExtendChanged.
        roomViewModel.getRoomInfoExtendLiveData().observe(view.getControllerActivity(), new ExtendModelObserver(this));
    }

    final void onRoomInfoExtendChanged(NewRoomInfoExtendModel extendModel) {
        // A null extend model leaves the follow state untouched; otherwise isFollow equal to 1
        // shows followed.
        if (extendModel != null) {
            view.setFollowed(extendModel.isFollow == 1);
        }
    }
}
