/*
 * Drives the live room's top bar by turning gateway socket messages, EventBus events and API
 * results into LiveTopView calls for counts, follow state, linker, guard notices and the
 * online-user list. Methods marked @CallHandlerMethod are bound to the room by registerSocket.
 * @Subscribe methods receive events from the default bus via registerEventBus and from the
 * application's top bus via create. Each register call needs its matching unregister. The
 * activity-scoped RoomViewModel provides the room id and the requests, and pageNumber is the
 * paging state shared by both online-user loaders.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.event.FollowRequestEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.usercard.data.IntHolder;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.link.LinkEvent;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GuardToRoomNotify;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomOnlineList;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class LiveTopPresenter extends LifecyclePresenter<LiveTopContract.LiveTopView> implements LiveTopContract.LiveTopPresenterApi {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The tag comes from the runtime class, so a subclass logs under its own simple name.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Holds the last online-user page requested. loadOnlineUsers sets it back to 1, and
     * loadMoreOnlineUsers advances it and can roll it back.
     */
    private int pageNumber = 1;
    private RoomViewModel roomViewModel;

    LiveTopPresenter(@NonNull LiveTopContract.LiveTopView liveTopView) {
        super(liveTopView);
        // ViewModelProviders.of(activity) returns the activity-scoped RoomViewModel, so this
        // presenter shares room id and data with anything else that gets RoomViewModel from the
        // same activity.
        this.roomViewModel = ViewModelProviders.of(liveTopView.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void registerSocket() {
        // Every method here starts with this proxy check, and when the result is supported the
        // method returns without running its body.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The room id is read now and passed along with this handler as owner. unregisterSocket
        // removes the handler by owner alone.
        SocketThreadController.getInstance().registerOwnedHandler(this, this.roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocket() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void registerEventBus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void create() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.create();
        // This is a separate bus from EventBus.getDefault(), so subscribing here does not depend
        // on registerEventBus. destroy must unregister it.
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nobleListNotifyNew) {
        if (PatchProxy.proxy(new Object[]{nobleListNotifyNew}, this, patchRedirect, false, 10908, new Class[]{NobleListNotifyNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either the message or its count may be null, and in both cases the shown noble count
        // stays as it was.
        if (nobleListNotifyNew != null && nobleListNotifyNew.noblemanCountNew != null) {
            view.setNobleCount(nobleListNotifyNew.noblemanCountNew.intValue());
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp roomJoinResp) {
        if (PatchProxy.proxy(new Object[]{roomJoinResp}, this, patchRedirect, false, 10909, new Class[]{RoomJoinResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no liveData, nothing changes. Otherwise starlight, online and noble counts are all
        // set from the join response.
        if (roomJoinResp.liveData != null) {
            view.setStarlight(roomJoinResp.liveData.starlight.intValue());
            view.setOnlineCount(roomJoinResp.liveData.online.intValue());
            view.setNobleCount(roomJoinResp.liveData.onlineNoblemanNew.intValue());
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify roomJoinNotify) {
        if (PatchProxy.proxy(new Object[]{roomJoinNotify}, this, patchRedirect, false, 10910, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // The room id is compared directly with the logged-in uid, so a room id is treated as its
        // anchor's uid. ownJoin checks whether the joining user is the logged-in one.
        boolean ownRoom = this.roomViewModel.getRoomId() == UserInfoCache.getUserId();
        boolean ownJoin = roomJoinNotify.user.uid.intValue() == UserInfoCache.getUserId();
        // The anchor entering their own room is not announced.
        if (ownRoom && ownJoin) {
            return;
        }
        User user = UrlHelper.fromProtoUser(roomJoinNotify.user);
        view.showUserJoined(user, true);
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify roomUpdateNotify) {
        if (PatchProxy.proxy(new Object[]{roomUpdateNotify}, this, patchRedirect, false, 10911, new Class[]{RoomUpdateNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Update notices set only starlight and online counts. The noble count keeps the value
        // from the last join response or noble-list notice.
        view.setStarlight(roomUpdateNotify.liveData.starlight.intValue());
        view.setOnlineCount(roomUpdateNotify.liveData.online.intValue());
    }

    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify guardToRoomNotify) {
        if (PatchProxy.proxy(new Object[]{guardToRoomNotify}, this, patchRedirect, false, 10912, new Class[]{GuardToRoomNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only guardType 1 or 2 is shown, and any other value is dropped.
        if (1 == guardToRoomNotify.guardType.intValue() || 2 == guardToRoomNotify.guardType.intValue()) {
            view.showGuard(guardToRoomNotify);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStateEvent followStateEvent) {
        if (PatchProxy.proxy(new Object[]{followStateEvent}, this, patchRedirect, false, 10913, new Class[]{FollowStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events for other rooms are ignored. The follow success path below posts one for this
        // room on the default bus, which arrives here while registerEventBus is in effect.
        if (followStateEvent.roomId == this.roomViewModel.getRoomId()) {
            view.setFollowed(followStateEvent.followed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorEvent anchorEvent) {
        if (PatchProxy.proxy(new Object[]{anchorEvent}, this, patchRedirect, false, 10914, new Class[]{AnchorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a refresh event triggers a reload. This path takes the room id from the view, not
        // from roomViewModel.
        if (anchorEvent.refresh) {
            this.roomViewModel.loadRoomInfoExtend(view.getRoomId()).subscribe(new ApiSubscriber<NewRoomInfoExtendModel>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull NewRoomInfoExtendModel newRoomInfoExtendModel) {
                    handleFollowInfo(newRoomInfoExtendModel);
                }

                public void handleFollowInfo(@NonNull NewRoomInfoExtendModel newRoomInfoExtendModel) {
                    // z starts true and becomes false unless isFollow is exactly 1. For example,
                    // isFollow 0 or 2 results in setFollowed(false).
                    boolean z = true;
                    if (!PatchProxy.proxy(new Object[]{newRoomInfoExtendModel}, this, patchRedirect, false, 10927, new Class[]{NewRoomInfoExtendModel.class}, Void.TYPE).isSupported) {
                        LiveTopContract.LiveTopView liveTopView = LiveTopPresenter.this.view;
                        if (1 != newRoomInfoExtendModel.isFollow) {
                            z = false;
                        }
                        liveTopView.setFollowed(z);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowRequestEvent followRequestEvent) {
        if (PatchProxy.proxy(new Object[]{followRequestEvent}, this, patchRedirect, false, 10915, new Class[]{FollowRequestEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // An externally posted request goes through followRoom, so the same following, login and
        // request steps apply.
        followRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FloatVisibleEvent floatVisibleEvent) {
        if (PatchProxy.proxy(new Object[]{floatVisibleEvent}, this, patchRedirect, false, 10916, new Class[]{FloatVisibleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setFollowEnabled(floatVisibleEvent.visible);
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        if (!PatchProxy.proxy(new Object[]{linkBroadcast}, this, patchRedirect, false, 10917, new Class[]{LinkBroadcast.class}, Void.TYPE).isSupported) {
            // A null or empty linker list clears the linker whatever the status is, and the clear
            // is reported with flag true.
            if (linkBroadcast.linkers == null || linkBroadcast.linkers.isEmpty()) {
                view.setLinker(null, true);
                return;
            }
            Logger.log(this.tag, (Object) ("LinkBroadcast" + linkBroadcast.status));
            // Status 1 shows only the first linker, so with two linkers, linkers.get(0) is shown.
            // Any other status clears the linker.
            if (1 == linkBroadcast.status.intValue()) {
                Logger.log(this.tag, (Object) ("user :" + linkBroadcast.linkers.get(0).uid));
                view.setLinker(UrlHelper.fromProtoUser(linkBroadcast.linkers.get(0)), true);
                return;
            }
            view.setLinker(null, true);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept linkAccept) {
        if (!PatchProxy.proxy(new Object[]{linkAccept}, this, patchRedirect, false, 10918, new Class[]{LinkAccept.class}, Void.TYPE).isSupported) {
            Logger.log(this.tag, (Object) (", [onMessage], accept.owid: " + linkAccept.owid + ", accept.data.roomName: " + linkAccept.roomName));
            // The user comes from owidInfo, and the flag is false here, unlike the broadcast path.
            view.setLinker(UrlHelper.fromProtoUser(linkAccept.owidInfo), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkEvent linkEvent) {
        if (PatchProxy.proxy(new Object[]{linkEvent}, this, patchRedirect, false, 10919, new Class[]{LinkEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Commands 3, 4 and 5 clear the linker with flag false, and other commands leave it
        // unchanged.
        if (3 == linkEvent.cmd || 4 == linkEvent.cmd || 5 == linkEvent.cmd) {
            view.setLinker(null, false);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomOnlineList roomOnlineList) {
        if (!PatchProxy.proxy(new Object[]{roomOnlineList}, this, patchRedirect, false, 10920, new Class[]{RoomOnlineList.class}, Void.TYPE).isSupported) {
            // Proto users are converted to model Users in their original order. The result is
            // always shown as page 1, and pageNumber is not touched.
            List<la.ixlevel.live.proto.gateway.User> list = roomOnlineList.users;
            ArrayList arrayList = new ArrayList();
            for (la.ixlevel.live.proto.gateway.User user : list) {
                arrayList.add(UrlHelper.fromProtoUser(user));
            }
            ListData listData = new ListData();
            listData.list = arrayList;
            this.view.showOnlineUsers(listData, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder intHolder) {
        // A null holder is ignored.
        if (!PatchProxy.proxy(new Object[]{intHolder}, this, patchRedirect, false, 10921, new Class[]{IntHolder.class}, Void.TYPE).isSupported && intHolder != null) {
            view.setFansCount(intHolder.count);
        }
    }

    @Override
    public void followRoom() {
        // Does nothing while view.isFollowing() is true. The analytics event is tracked before the
        // login check, so logged-out users are counted too.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10922, new Class[0], Void.TYPE).isSupported && !view.isFollowing()) {
            AnalyticsClient.getInstance().trackEvent(911);
            if (!UserInfoCache.isLoggedIn()) {
                // Logged-out users are routed to the login path with the view's activity, and no
                // follow request is sent.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation(view.getActivity());
            } else {
                // The order of view calls is fixed: onBefore calls setFollowLoading(false), and
                // then success or failure each call setFollowLoading(true).
                this.roomViewModel.requestRoomOperation(view.getRoomId()).subscribe(new ApiSubscriber() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleFollowResult((GeneralResponse) object);
                    }

                    @Override
                    public void onBefore() {
                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10928, new Class[0], Void.TYPE).isSupported) {
                            super.onBefore();
                            LiveTopPresenter.this.view.setFollowLoading(false);
                        }
                    }

                    public void handleFollowResult(@NonNull GeneralResponse<Object> generalResponse) {
                        if (!PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 10929, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            // After the toast, a User built from the room id is added to the
                            // cached follows. A FollowStateEvent(true) for roomViewModel's room id
                            // is then posted on the default bus, so any registered listeners,
                            // including this presenter, update.
                            ToastUtil.show("\u5173\u6ce8\u6210\u529f");
                            LiveTopPresenter.this.view.setFollowLoading(true);
                            UserInfoCache.addFollowed(new User(LiveTopPresenter.this.view.getRoomId()));
                            EventBus.getDefault().post(new FollowStateEvent(true, LiveTopPresenter.this.roomViewModel.getRoomId()));
                        }
                    }

                    @Override
                    public void onFail(Throwable th) {
                        if (!PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 10930, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            super.onFail(th);
                            LiveTopPresenter.this.view.setFollowLoading(true);
                            // Failure only resets the loading state and hands the error to
                            // ErrorHandler. The follow state is left as it was.
                            ErrorHandler.handleError(th);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadOnlineUsers(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 10923, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // A fresh load resets paging and always requests and shows page 1, so the next
            // loadMoreOnlineUsers asks for page 2.
            this.pageNumber = 1;
            this.roomViewModel.loadOnlineUsers(i, 1).subscribe(new ApiSubscriber<ListData<User>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull ListData<User> listData) {
                    handleOnlineUsers(listData);
                }

                public void handleOnlineUsers(@NonNull ListData<User> listData) {
                    if (!PatchProxy.proxy(new Object[]{listData}, this, patchRedirect, false, 10931, new Class[]{ListData.class}, Void.TYPE).isSupported) {
                        LiveTopPresenter.this.view.showOnlineUsers(listData, 1);
                    }
                }

                @Override
                public void onFail(Throwable th) {
                    if (!PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 10932, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        // Failure leaves pageNumber at 1 and shows nothing.
                        super.onFail(th);
                    }
                }
            });
        }
    }

    @Override
    public void loadMoreOnlineUsers(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 10924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Incremented before the request and rolled back on failure if no later request has
            // changed it. The requested page is kept for reporting the response.
            this.pageNumber++;
            // For example, pageNumber 2 becomes 3 and page 3 is requested. If the request fails
            // while pageNumber is still 3, it returns to 2. If loadOnlineUsers reset it to 1 in
            // the meantime, it stays at 1.
            final int page = this.pageNumber;
            this.roomViewModel.loadOnlineUsers(i, this.pageNumber).subscribe(new ApiSubscriber<ListData<User>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@NonNull ListData<User> listData) {
                    handleOnlineUsers(listData);
                }

                public void handleOnlineUsers(@NonNull ListData<User> listData) {
                    if (!PatchProxy.proxy(new Object[]{listData}, this, patchRedirect, false, 10933, new Class[]{ListData.class}, Void.TYPE).isSupported) {
                        // Results are reported under the captured page rather than the current
                        // pageNumber, which another call may have changed.
                        LiveTopPresenter.this.view.showOnlineUsers(listData, page);
                    }
                }

                @Override
                public void onFail(Throwable th) {
                    if (!PatchProxy.proxy(new Object[]{th}, this, patchRedirect, false, 10934, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        super.onFail(th);
                        if (LiveTopPresenter.this.pageNumber == page) {
                            LiveTopPresenter.this.pageNumber = page - 1;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void observeRoomChange(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 10925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The activity is the lifecycle owner, so LiveData stops delivering when the activity
            // is destroyed. Each call adds a new observer that holds this presenter.
            this.roomViewModel.getRoomInfoExtendLiveData().observe(view.getActivity(), new RoomInfoExtendObserver(this));
        }
    }

    final void updateFollowState(NewRoomInfoExtendModel newRoomInfoExtendModel) {
        // A null model leaves the follow state unchanged. Otherwise followed is true only when
        // isFollow equals 1.
        if (newRoomInfoExtendModel != null) {
            view.setFollowed(1 == newRoomInfoExtendModel.isFollow);
        }
    }
}
