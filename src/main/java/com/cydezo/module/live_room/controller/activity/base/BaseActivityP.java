/*
 * Base presenter for the live-room activity, sharing an activity-scoped RoomViewModel with the
 * rest of the screen. create registers it on the top event bus and destroy unregisters it.
 * enterRoom registers it as a socket handler, sends the join request and registers it on the
 * default EventBus, and leaveRoom undoes these three steps, so the two calls must be paired.
 * getRoomInfo3 loads the room and, on success, fetches the category app config and reports the
 * room entry. loadResources fills the mount, noble, scene and medal caches, using
 * UserResourcesManager's in-memory copies when present. Socket messages (join response, kickout,
 * noble ban) and bus events can end the room by exiting, releasing the video holder and turning
 * off the float window.
 */
package com.cydezo.module.live_room.controller.activity.base;
import android.content.DialogInterface;
import com.alibaba.android.arouter.launcher.ARouter;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.FansMedalConfigBean;
import com.dalnolia.live.tv.model.MedalConfigBean;
import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.ActivityEvent;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.cache.MountSmallCache;
import com.cydezo.biz.strategy.cache.NobleOpenCache;
import com.cydezo.biz.strategy.cache.NobleWelcomeCache;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.strategy.config.MedalConfigCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.biz.usercard.data.StringPair;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.NoblemanBanNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.CommonQueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 直播间父界面 - 控制器
 */
public abstract class BaseActivityP<T extends BaseActivityContract.BaseActivityView> extends LifecyclePresenter<T>
        implements BaseActivityContract.BaseActivityPresenter {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than
     * BaseActivityP.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * 房间号
     */
    private int roomId;
    /**
     * Scoped to the hosting activity through ViewModelProviders, so other components of the same
     * activity get this same instance and its loaded room data.
     */
    private RoomViewModel roomViewModel;

    public BaseActivityP(@NonNull T view) {
        super(view);
        // Requires the view's context to be a FragmentActivity; any other context makes this cast
        // throw during construction.
        roomViewModel = ViewModelProviders.of((FragmentActivity) view.getContext()).get(RoomViewModel.class);
    }

    /**
     * 获取房间信息
     */
    @Override
    public void getRoomInfo3() {
        // The view model's id overrides whatever setRoomId stored, so this field follows the view
        // model from here on.
        if (roomViewModel != null) {
            roomId = roomViewModel.getRoomId();
        }
        // An id of 0 means no room is known: the error is reported, a toast is shown, and neither
        // request is made.
        if (roomId == 0) {
            ErrorReporter.getInstance().reportError(logTag + ", [getRoomInfo], mRoomId: " + roomId);
            ToastUtils.show("房间ID获取有误");
            return;
        }

        if (roomViewModel != null) {

            // Starts the room-info request; the extended-info request below is subscribed right
            // after without waiting for this one.
            roomViewModel.loadRoomInfo(roomId)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onRoomInfo((NewRoomInfoModel) o);
                        }

                        public void onRoomInfo(@NonNull NewRoomInfoModel model) {
                            Logger.log(logTag, (Object) model.toString());
                            handleRoomInfo(model);
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                            Logger.log(e1);
                            // An ErrorPlayTypeException closes the room through the view without a
                            // toast; any other failure is reported with event code 9031 and leaves
                            // the user in place.
                            if (e1 instanceof ErrorPlayTypeException) {
                                view.exitRoom();
                            } else {
                                ErrorReporter.getInstance().reportEventDetail(9031,
                                        "请求房间信息",
                                        "ActivityPresenter $ getRoomInfo() { 请求房间信息失败, mRoomId = " + roomId + "}",
                                        e1);
                                ToastUtils.show("未获取到房间基本信息");
                            }
                        }
                    });
        }

        if (roomViewModel != null) {
            // The extended room info is only logged on success, and a failure does not affect the
            // screen.
            roomViewModel.loadRoomInfoExtend(roomId)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onRoomInfoExtend((NewRoomInfoExtendModel) o);
                        }

                        public void onRoomInfoExtend(@NonNull NewRoomInfoExtendModel model) {
                            Logger.log(logTag, (Object) model.toString());
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                            Logger.log(e1);
                        }
                    });

        }
    }

    /**
     * Runs after room info loads: it fetches the app config for the room's category, turns off NIM
     * notifications while in the room, then reports the room entry for the anchor uid.
     */
    private void handleRoomInfo(NewRoomInfoModel info) {
        if (info == null) {
            return;
        }
        // 按分类 id 拉取 appconfig
        RoomAppConfig.forUid(info.categoryId).fetchConfig();

        // 关闭云信通知栏提醒
        NIMClient.toggleNotification(false);
        requestUserInfo(info.uid);
    }

    private void requestUserInfo(int anchorUid) {
        // Skipped for guests and for an anchor uid of 0, so no entry report is sent in those
        // cases.
        if (UserInfoCache.isLoggedIn() && anchorUid != 0) {
            roomViewModel.reportRoomEnter(anchorUid).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    onRoomEnter((GeneralResponse) o);
                }

                // The response is ignored; the call is made only for its server-side effect.
                public void onRoomEnter(@NonNull GeneralResponse<Object> response) {
                }
            });
        }
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void enterRoom() {
        // The handler is registered before the join request goes out, so the RoomJoinResp reaching
        // onMessage is not missed.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomId);
        joinRoom();
        // greenrobot EventBus throws if a subscriber is registered twice, so a second enterRoom
        // without leaveRoom in between fails here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void leaveRoom() {
        // Unregistering first stops socket callbacks for this room before the leave request is
        // sent.
        SocketThreadController.getInstance().unregisterHandler(this);
        // 主动离开房间
        SocketSender.send(new RoomLeaveReq(roomId));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadResources() {
        // Each loader runs on its own, with no order between them; one failing does not stop the
        // others.
        loadMountAnimations();
        loadNobleOpenAnimations();
        loadNobleWelcomeAnimations();
        loadSceneAnimations();
        loadMedalConfig();
        loadFansMedalConfig();
    }

    @Override
    public void switchRoom(final int roomId) {
        // Switching to the room already shown does nothing. The roomId field is not updated here,
        // because the current activity is finished and a new one opens.
        if (roomId == getRoomId()) {
            return;
        }

        roomViewModel.loadRoomInfoNoCache(roomId)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onRoomSwitchInfo((NewRoomInfoModel) o);
                    }

                    public void onRoomSwitchInfo(@NonNull NewRoomInfoModel model) {
                        // playerType 2 opens the recreation room; any other value opens the
                        // game-live room. Both pass the same anchor id, live number, portrait and
                        // category, with fromHome set to false.
                        if (model.playerType == 2) {
                            new LiveRoomLauncher()
                                    .setAnchorUid(roomId)
                                    .setLiveNo(model.user.no + "")
                                    .setPortraitUrl(model.user.getPortrait())
                                    .setCategoryId(model.categoryId)
                                    .setFromHome(false)
                                    .openRecreation();
                            // The current activity is finished only after the new room is
                            // launched, so the user moves straight to the new screen.
                            view.getActivity().finish();
                        } else {
                            new LiveRoomLauncher()
                                    .setAnchorUid(roomId)
                                    .setLiveNo(model.user.no + "")
                                    .setPortraitUrl(model.user.getPortrait())
                                    .setCategoryId(model.categoryId)
                                    .setFromHome(false)
                                    .openGameLive();
                            view.getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void create() {
        super.create();
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void resume() {
        super.resume();
        // 后台播放功能提醒
        if (BaseApplication.isLiveForeground() && !PreferenceHelper.getInstance().getBoolean("hasNotify_backgroundPlay")) {
            AwesomeDialog.newConfirmBuilder(view.getActivity())
                    .setTitle("后台声音播放功能")
                    .setMessage("您可以在设置页面关闭，非WIFI环境后台播放会消耗流量")
                    .setPositiveButton("去设置", ActivityDismissListener.INSTANCE)
                    .setNegativeText("知道了")
                    .build().show();
            PreferenceHelper.getInstance().putBoolean("hasNotify_backgroundPlay", true);
        }
    }

    /**
     * Opens the playback settings route; its (dialog, which) parameters match
     * DialogInterface.OnClickListener, though the body uses neither.
     */
    static void openPlaySettings(DialogInterface dialog, int which) {
        RoutePaths.navigate("/setting/play/setting");
    }

    @Override
    public void destroy() {
        // Unregisters before super.destroy(), mirroring create, which registers after
        // super.create().
        BaseApplication.getTopEventBus().unregister(this);
        super.destroy();
    }

    private void joinRoom() {
        // The join request carries only the room id as owid; the server answers with a
        // RoomJoinResp handled by onMessage.
        SocketSender.send(new RoomJoinReq.Builder()
                .setOwid(roomId)
                .build());
    }

    // 加载坐骑资源
    private void loadMountAnimations() {
        // A mount model already held by UserResourcesManager is reused and no request is made.
        // Either way both mount caches get the same model with the false flag.
        if (UserResourcesManager.getInstance().hasMountModel()) {
            Logger.logFormat(logTag, "UserResourcesManager: hasFetchedMount");
            MountResourceCache.updateMountModels(UserResourcesManager.getInstance().mountModel, false);
            MountSmallCache.updateMountResources(UserResourcesManager.getInstance().mountModel, false);
        } else {
            // Query for the mount animation config: category, app, platform and the current app
            // version.
            Map<String, String> params = new HashMap<>();
            params.put("cate", "mount_animation");
            params.put("_app", "qmtv");
            params.put("platform", "android");
            params.put("appver", AppUtilsAliases.getAppVersion());
            roomViewModel.loadMount(params)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onMountModel((MountModel) o);
                        }

                        public void onMountModel(@NonNull MountModel model) {
                            // The model is stored before the caches are updated, so later rooms in
                            // this process take the cached branch above.
                            UserResourcesManager.getInstance().setMountModel(model);
                            MountResourceCache.updateMountModels(model, false);
                            MountSmallCache.updateMountResources(model, false);
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                        }
                    });
        }
    }

    // 加载贵族档位开通特效
    private void loadNobleOpenAnimations() {
        // Same cache-or-fetch pattern as mounts. Noble open animations also need the view's
        // context for the cache update.
        if (UserResourcesManager.getInstance().hasNobleOpenAnimationList()) {
            Logger.logFormat(logTag, "UserResourcesManager: hasFetchedNobleOpen");
            NobleOpenCache.updateNobleOpenAnimations(view.getContext(), UserResourcesManager.getInstance().nobleOpenAnimationList, false);
        } else {
            Logger.logFormat(logTag, "UserResourcesManager: not hasFetchedNobleOpen");
            Map<String, String> params = new CommonQueryBuilder().putCate("nobleman_open_animation").getParams();
            roomViewModel.loadNobleOpenAnimations(params)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onNobleOpenAnimations((List) o);
                        }

                        public void onNobleOpenAnimations(@NonNull List<NobleOpenAnimationBean> model) {
                            // An empty list is neither stored nor applied, so the next
                            // loadResources call requests it again.
                            if (!model.isEmpty()) {
                                UserResourcesManager.getInstance().setNobleOpenAnimationList(model);
                                NobleOpenCache.updateNobleOpenAnimations(view.getContext(), model, false);
                            }
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                        }
                    });
        }
    }

    // 加载贵族进场欢迎特效
    private void loadNobleWelcomeAnimations() {
        // Reuses the stored noble welcome list when present; otherwise it fetches the list by
        // category and caches it only if it is non-empty.
        if (UserResourcesManager.getInstance().hasNobleWelcomeList()) {
            Logger.logFormat(logTag, "UserResourcesManager: hasFetchedNobleWelcome");
            NobleWelcomeCache.updateNobleWelcome(view.getContext(), UserResourcesManager.getInstance().nobleWelcomeList, false);
        } else {
            Logger.logFormat(logTag, "UserResourcesManager: not hasFetchedNobleWelcome");
            Map<String, String> params = new CommonQueryBuilder().putCate("nobleman_welcome").getParams();
            roomViewModel.loadNobleWelcomes(params)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onNobleWelcomes((List) o);
                        }

                        public void onNobleWelcomes(@NonNull List<NobleWelcomeBean> model) {
                            if (!model.isEmpty()) {
                                UserResourcesManager.getInstance().setNobleWelcomeList(model);
                                NobleWelcomeCache.updateNobleWelcome(view.getContext(), model, false);
                            }
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                        }
                    });
        }
    }

    // 加载场景动画配置接口
    private void loadSceneAnimations() {
        // Reuses the stored scene animation configs when present. A fetched empty list is dropped,
        // so the next call requests it again.
        if (UserResourcesManager.getInstance().hasSceneAnimationConfigs()) {
            Logger.logFormat(logTag, "UserResourcesManager: hasFetchedSceneAnimation");
            SceneAnimationCache.updateSceneAnimations(UserResourcesManager.getInstance().sceneAnimationConfigs, false);
        } else {
            Logger.logFormat(logTag, "UserResourcesManager: not hasFetchedSceneAnimation");
            Map<String, String> params = new CommonQueryBuilder().putCate("scene_animation").getParams();
            roomViewModel.loadSceneAnimations(params)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            onSceneAnimations((List) o);
                        }

                        public void onSceneAnimations(@NonNull List<SceneAnimationConfigBean> model) {
                            if (!model.isEmpty()) {
                                UserResourcesManager.getInstance().setSceneAnimationConfigs(model);
                                SceneAnimationCache.updateSceneAnimations(model, false);
                            }
                        }

                        @Override
                        public void onFail(Throwable e1) {
                            super.onFail(e1);
                        }
                    });
        }
    }

    private void loadMedalConfig() {
        // Here the check is on MedalConfigCache itself rather than UserResourcesManager: a
        // non-empty cache skips the request entirely.
        if (!MedalConfigCache.getInstance().isEmpty()) {
            return;
        }
        Map<String, String> param = new CommonQueryBuilder().putCate("medal_azconfig").getParams();
        roomViewModel.loadMedalConfigs(param).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                onMedalConfigs((List) o);
            }

            public void onMedalConfigs(@NonNull List<MedalConfigBean> model) {
                // The result goes to init with no empty check; an empty result leaves the cache
                // empty, so the next call fetches again.
                MedalConfigCache.getInstance().init(model);
            }
        });
    }

    private void loadFansMedalConfig() {
        // Skips the request when the fans-medal manager already holds configs, and feeds whatever
        // list comes back to initConfigs.
        if (!FansMedalConfigManager.getInstance().isConfigEmpty()) {
            return;
        }
        Map<String, String> params = new CommonQueryBuilder().putCate("latest_fansmedal_android").getParams();
        roomViewModel.loadFansMedalConfigs(params).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                onFansMedalConfigs((List) o);
            }

            public void onFansMedalConfigs(@NonNull List<FansMedalConfigBean> model) {
                FansMedalConfigManager.getInstance().initConfigs(model);
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp joinResp) {
        // Code 0 means the join succeeded and nothing happens. Code 8 shows the kicked-out,
        // ten-minute toast, and any other non-zero code shows a generic failure toast. Both
        // failure paths then close the room.
        if (joinResp.code.intValue() != 0) {
            if (joinResp.code.intValue() == 8) {
                ToastUtils.show("您已被踢出房间，10分钟内无法进入");
            } else {
                ToastUtils.show("发生错误，无法进入直播间");
            }
            view.exitRoom();
            // Releasing the shared video holder and turning off the float window keep playback
            // from going on after the room is closed.
            OneVideoHolder.getInstance().release();
            FloatWindowHelper.setNeedShowFloatWindow(false);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify notify) {
        // Only the current user's own join updates the cache, and only when the notify carries a
        // non-empty nick color; the rest of the cached user is kept.
        if (UserInfoCache.getUserId() == notify.user.uid && !TextUtils.isEmpty(notify.user.nickColor)) {
            User currentUser = UserInfoCache.getCurrentUser();
            currentUser.nickColor = notify.user.nickColor;
            UserInfoCache.setCurrentUser(currentUser);
        }
    }

    @CallHandlerMethod
    public void onMessage(KickoutNotify notify) {
        // Falls back to the "logged in on another device" text when the server message is empty,
        // then closes the room like a failed join.
        ToastUtils.show(view.getContext(), TextUtils.isEmpty(notify.msg) ? "你的账号在其他设备登录" : notify.msg);
        view.exitRoom();
        OneVideoHolder.getInstance().release();
        FloatWindowHelper.setNeedShowFloatWindow(false);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanBanNotify notify) {
        // Acts only when the banned uid is the current user. The operator's noble weight of 500
        // picks one title for the toast, and any other weight picks the other.
        if (notify.uid == UserInfoCache.getUserId()) {
            ToastUtils.show(String.format("您已被%s %s踢出房间，10分钟内无法进入。", notify.oper.nobleInfo.weight.intValue() == 500 ? "国王" : "大帝", notify.oper.nickname));
            view.exitRoom();
            OneVideoHolder.getInstance().release();
            FloatWindowHelper.setNeedShowFloatWindow(false);
        }

    }

    // 发起私信
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair event) {
        // Guests are sent to the login route; logged-in users get a P2P IM dialog built from the
        // pair's first and second values.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
        } else {
            ImMessageDialog.newInstance(event.first, event.second, SessionTypeEnum.P2P)
                    .show(view.getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Re-runs the entry report with the current roomId as the uid argument, under the same login
     * and non-zero checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorEvent anchorEvent) {
        requestUserInfo(roomId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEvent activityEvent) {
        // Finishes the activity, then releases the video holder and turns off the float window, as
        // the kickout path does.
        view.getActivity().finish();
        OneVideoHolder.getInstance().release();
        FloatWindowHelper.setNeedShowFloatWindow(false);
    }
}
