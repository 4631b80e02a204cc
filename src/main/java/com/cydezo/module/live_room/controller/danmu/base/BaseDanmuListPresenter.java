/*
 * Turns live-room socket messages and app events into entries for the danmu list, and sends the
 * viewer's own chat, colorful danmu and trumpet messages. Socket messages arrive through the
 * onMessage handlers registered with SocketThreadController, and app events arrive through the
 * EventBus onEvent subscribers. Each handler builds a NewDanmuSocketModel and passes it to the
 * view's showDanmu, or it updates bottom-menu, game-menu and gift-bag widgets. Room state from the
 * join response (privilege bits, guard level, ban mode, text color) and locally tracked counts of
 * colorful danmu and trumpets are kept in fields between calls. They are also shared with other
 * components through the activity-scoped RoomViewModel and DanmuViewModel. A sent chat line is
 * echoed locally through sendChatNotify or sendChatNotifyWithUser, and the server's copy of the
 * user's own chat is dropped in the ChatNotify handler.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.SendTrumpetModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.LoginVerifyService;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.DanmuConfigEvent;
import com.cydezo.biz.core.event.DanmuEvent;
import com.cydezo.biz.core.event.DanmuSendEvent;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.event.MenuEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.biz.strategy.config.AppConfig;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.BitUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.util.VibratorHelper;
import com.cydezo.module.live_room.widget.dialog.HonorFansMedalForHostDiaFragment;
import com.cydezo.module.live_room.widget.dialog.HonorLevelForRoomMgrDiaFragment;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.BagNotify;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GiftEffectNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.HonorLevelUp;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomChatBanModeUpdateNotify;
import la.ixlevel.live.proto.gateway.RoomGuardNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotifyUp;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketSender;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.util.MainHandler;
import la.ixlevel.live.socket.model.ProtocolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * <b>功能描述：</b>弹幕列表加载 socket消息和系统通知才
 */
public class BaseDanmuListPresenter<T extends DanmuContract.DanmuView> extends LifecyclePresenter<T> implements DanmuContract.DanmuPresenter2 {
    /**
     * Tag for every Logger call in this presenter; it holds the fully qualified class name.
     */
    private static String logTag = BaseDanmuListPresenter.class.getName();
    private final RoomViewModel roomViewModel;
    private final DanmuViewModel danmuViewModel;
    /**
     * Guard level put into the RoomAttr of the local chat echo; it stays null until a join
     * response, a guard notify or a guard gift for this user sets it.
     */
    private Integer guardLevel;
    private com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract.View2 bottomMenuView;
    private com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView.GameAroundMenuViewBase gameAroundMenuView;

    /**
     * Local count of colorful danmu the user holds. It is loaded from the color config response or
     * a bag notify, decreased by one for each send with payMethod 1, and copied back into the
     * cached config by onDanmuSetup.
     */
    private int userAmount;

    /**
     * Both trumpet counts stay null until a trumpet count response or a bag notify sets them, so
     * the decrements in onIntentReceived check for null first.
     */
    private Integer zoneTrumpetCount; //区域喇叭数量
    private Integer worldTrumpetCount; //世界喇叭数量

    /**
     * banMode stays null until a join response or a ban mode update arrives; hasFansMedal stays
     * null until the medal list loads or a type 1 honor level up arrives. refreshBanState waits
     * for these values before it updates any menu.
     */
    private Integer banMode;
    private Boolean hasFansMedal;

    /**
     * Per-presenter regulator that filters incoming zan and chat notifies; outgoing chat is
     * checked by the shared ChatNormalRegulator singleton instead.
     */
    private ChatZanRegulator chatStrategy = new ChatZanRegulator();

    /**
     * Set when the join response has privilege bit 2 or a manager notify with status 2 targets
     * this user, and cleared by status -2; while set, sending is refused with a toast.
     */
    private boolean muted = false;
    /**
     * One color picked at random from the join response's optional text colors; it stays null when
     * that list is empty.
     */
    private Integer randomTextColor;

    /**
     * Both view models come from the hosting activity's ViewModelProvider, so every component
     * using the same activity shares these instances and their live data.
     */
    public BaseDanmuListPresenter(@NonNull T view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        danmuViewModel = ViewModelProviders.of(view.getActivityController()).get(DanmuViewModel.class);
    }

    @Override
    public void onViewCreated() {
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
        Logger.log(logTag, (Object) "registerSocket");
    }

    /**
     * Undoes all three registrations made in onViewCreated; after this call no socket message or
     * bus event reaches this presenter until it registers again.
     */
    @Override
    public void onViewVisible() {
        SocketThreadController.getInstance().unregisterHandler(this);
        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * Sends one danmu described by the intent extras. Checks run in this order: login, mute, then
     * mobile verification, and each failing check ends the call. Trumpets go to the HTTP API;
     * every other type is sent on the socket and echoed into the local list.
     */
    @Override
    public void onIntentReceived(Intent intent) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        if (muted) {
            ToastUtils.show("您已经被禁言");
            return;
        }
        // With mobile verification enabled, a logged-in user without a stored mobile number is
        // sent to the verify service and nothing is sent.
        if (AppConfig.getInstance().isMobileVerifyEnabled() && TextUtils.isEmpty(UserInfoCache.getMobile())) {
            ((LoginVerifyService) ARouter.getInstance().build("/login/verify/mobile/service")
                    .navigation()).verifyMobile(view.getActivityController());
            return;
        }

        String danmuStr = intent.getStringExtra("live_comment");
        TextAttribe textAttance = (TextAttribe) intent.getSerializableExtra("INTENT_TEXT_ATTRIBE");
        int danmuType = intent.getIntExtra("INTENT_DANMU_TYPE", 0);
        // Trumpets leave this method here. The local count for the chosen scope (type 1 is world,
        // any other value is zone) is decreased before the request, for example a zone count of 3
        // becomes 2.
        if (danmuType == DanmuType.TRUMPET) { // 喇叭
            int trumpetType = intent.getIntExtra("trumpet_type", 0);
            if (trumpetType == 1) {
                if (worldTrumpetCount != null) {
                    worldTrumpetCount--;
                }
            } else if (zoneTrumpetCount != null) {
                zoneTrumpetCount--;
            }
            sendTrumpet2(trumpetType, danmuStr);
            return;
        }

        // When this extra is present the message is sent with one entry in atUsers, and it is
        // echoed through sendChatNotifyWithUser.
        User at_user = (User) intent.getSerializableExtra("intent_chat_at_user");//This is the to-user that is @ to

        TextAttribe attribe = null;
        // A colorful danmu without a text attribute, or one paid with diamonds the user cannot
        // cover, is downgraded to type 0. attribe then stays null and both menus are switched back
        // to normal danmu.
        if (danmuType == DanmuType.COLORFUL) {
            if (textAttance != null) {
                // payMethod 0 charges diamonds locally: with 100 diamonds and a config price of 30
                // the cache becomes 70 and the attribute is kept; with 20 diamonds the send falls
                // back to a plain danmu.
                if (textAttance.payMethod != null && textAttance.payMethod == 0) {
                    if (danmuViewModel.getDanmuColorConfigValue() == null) {
                        ToastUtils.show("彩色弹幕配置信息获取有误！");
                        return;
                    } else {
                        int price = danmuViewModel.getDanmuColorConfigValue().data.price;
                        if (UserInfoCache.getDiamond() >= price) {
                            UserInfoCache.setDiamond(UserInfoCache.getDiamond() - price);
                            attribe = textAttance;
                        } else {
                            ToastUtils.show("余额不足，已为您切换至普通弹幕");
                            danmuType = 0;
                            if (bottomMenuView != null) {
                                bottomMenuView.showDanmu();
                            }

                            if (gameAroundMenuView != null) {
                                gameAroundMenuView.triggerNormalDanmuClick();
                            }
                        }
                    }
                } else {
                    // Any payMethod other than 0 (including null) keeps the attribute without a
                    // diamond check; payMethod 1 is counted against userAmount further down.
                    attribe = textAttance;
                }
            } else {
                ToastUtils.show("彩色弹幕配置信息有误，已为您切换至普通弹幕");
                danmuType = 0;
                if (bottomMenuView != null) {
                    bottomMenuView.showDanmu();
                }

                if (gameAroundMenuView != null) {
                    gameAroundMenuView.triggerNormalDanmuClick();
                }
            }
        } else {
            // For non-colorful types the attribute from the intent is passed on unchanged, and it
            // may be null.
            attribe = textAttance;
        }

        // 贵族弹幕的文本也是DanmuType.TEXT类型，通过一下逻辑做区分
        boolean isNch = false;
        // The noble type is sent as TEXT with the nch flag set, so the server and the local echo
        // tell noble chat apart by that flag, not by the type.
        if (danmuType == DanmuType.NOBLE) {
            danmuType = DanmuType.TEXT;
            isNch = true;
        }

        // randomTextColor may be null here when the room offered no optional colors.
        ChatUp.Builder requestBuilder = new ChatUp.Builder()
                .setType(danmuType)
                .setNch(isNch)
                .setTxt(danmuStr)
                .setTextColor(randomTextColor);
        // Together these two flags are true exactly when attribe is non-null, so any message with
        // a text attribute skips the regulator's verdict.
        boolean isWhite = attribe != null && attribe.color == null;
        boolean isColorful = attribe != null && attribe.color != null;
        if (attribe != null) {
            requestBuilder.setAttribe(attribe);
        }
        if (at_user != null) {
            requestBuilder.atUsers.add(new la.ixlevel.live.proto.gateway.User.Builder()
                    .setUid(at_user.uid)
                    .setNickname(at_user.nickname == null ? "" : at_user.nickname)
                    .build());
        }
        ChatUp request = requestBuilder.build();
        // The regulator returns whether the message may go out and a bit mask of the rules it hit;
        // when blocked, the mask is only reported through handleChatStrategy.
        Pair<Boolean, Integer> p = ChatNormalRegulator.getInstance().checkChat(request);
        boolean isOK = p.first;
        int mode = p.second;
        // The analytics event and the local echo below run whether or not the request was passed
        // to SocketSender.
        if (isOK || isWhite || isColorful) {
            SocketSender.send(request);
        } else {
            handleChatStrategy(mode);
        }

        // 付款后需要更新
        if (attribe != null && attribe.payMethod != null && attribe.payMethod == 1) {
            // A send with payMethod 1 uses one colorful danmu from userAmount, e.g. 5 becomes 4.
            // DanmuListRefreshTask is posted to run on the main handler 500 ms later.
            userAmount--;
            MainHandler.postDelayed(
                    new DanmuListRefreshTask(this),
                    500L);
        }

        // Records a page click event whose v1 is the localized barrage click label.
        LogEventModel eventModel = new LogEventModel();
        eventModel.category = "page";
        eventModel.action = "click";
        eventModel.v1 = view.getContext().getString(R.string.page_click_barrage);
        AnalyticsClient.getInstance().trackEvent(eventModel);

        // The echo is built only after room info has loaded; its barrage color is the attribute's
        // color, or 0 when there is no attribute or no color.
        if (roomViewModel.getRoomInfoLiveData().getValue() != null) {
            int textColor = 0;
            if (attribe != null && attribe.color != null) {
                textColor = attribe.color;
            }
            if (at_user != null) {
                sendChatNotifyWithUser(danmuStr, UrlHelper.toProtoUser(at_user), danmuType, textColor, isNch);
            } else {
                sendChatNotify(danmuStr, danmuType, textColor, isNch);
            }
        }
    }

    /**
     * Package-visible entry point used by the DanmuEvent subscriber; it re-runs the colorful danmu
     * config load.
     */
    final void reloadDanmuConfig() {
        onDanmuSetup();
    }

    /**
     * 目前可以展示的冷却类型
     * <p>
     * 不需要中文表现的内容，只打一小段log
     */
    private void handleChatStrategy(int strategy) {
        // The mask is logged in binary, e.g. 5 is logged as "101"; only flag 1 leads to a visible
        // toast, and flags 2, 4 and 8 are only logged.
        Logger.log(logTag, (Object) (", [handleChatStrategy], strategy: " + Integer.toBinaryString(strategy)));
        if (BitUtil.isBitSet(strategy, 1)) {
            Logger.log(logTag, (Object) ", [handleChatStrategy], ChatStrategy.STRATEGY_INTERVAL...");
            ToastUtils.show(view.getContext(), R.string.type_too_fast);
        }

        if (BitUtil.isBitSet(strategy, 2)) {
            Logger.log(logTag, (Object) ", [handleChatStrategy], ChatStrategy.STRATEGY_LEVEL...");
        }

        if (BitUtil.isBitSet(strategy, 4)) {
            Logger.log(logTag, (Object) ", [handleChatStrategy], ChatStrategy.STRATEGY_DUPLICATE...");
        }

        if (BitUtil.isBitSet(strategy, 8)) {
            Logger.log(logTag, (Object) ", [handleChatStrategy], ChatStrategy.STRATEGY_MESSY...");
        }
    }

    /**
     * Turns a cash packet message into a system notify entry, passing the sender's level as a
     * string and the nickname.
     */
    @Override
    public void onCashPacketReceived(CashPacketSend notify) {
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.systemNotify(20, String.valueOf(notify.level), notify.nickname);
        view.showDanmu(socketModel);
    }

    /**
     * Reloads the user's fans medal list and sets hasFansMedal to whether any medal's owid equals
     * the current room id; an empty or null list gives false.
     */
    @Override
    public void onDanmuStop() {
        roomViewModel.loadFansMedalList(1, 0, 0, 0)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object data) {
                        handleResponse((GeneralResponse) data);
                    }

                    public void handleResponse(@NonNull GeneralResponse<ListData<UserFansMedalBean>> response) {
                        List<UserFansMedalBean> medals = response.data.getList();
                        int roomId = roomViewModel.getRoomId();
                        if (medals == null || medals.isEmpty()) {
                            hasFansMedal = false;
                        } else {
                            boolean hasMedal = false;
                            for (UserFansMedalBean medal : medals) {
                                // A room id of 0 never matches, so in that state the flag is
                                // always false even if a medal has owid 0.
                                if (medal.owid == roomId && roomId != 0) {
                                    hasMedal = true;
                                    break;
                                }
                            }
                            hasFansMedal = hasMedal;
                        }
                        // The ban state is refreshed only after the flag is known, because
                        // refreshBanState ignores logged-in users whose hasFansMedal is still
                        // null.
                        refreshBanState();
                    }
                });
    }

    /**
     * Stores the bottom menu view; the send, config and ban-state code call it only after null
     * checks, so it can be attached at any time.
     */
    @Override
    public void onBottomMenuAttached(com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract.View2 view2) {
        this.bottomMenuView = view2;
    }

    /**
     * Stores the game-around menu under the same null-checked contract as the bottom menu.
     */
    @Override
    public void onGameAroundMenuAttached(com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView.GameAroundMenuViewBase presenter) {
        this.gameAroundMenuView = presenter;
    }

    /**
     * Handles an honor level up for the current user. Type 1 shows the room-manager dialog and
     * marks the user as holding a fans medal; type 2 shows the host dialog only. Both types need
     * honorLevel and honorOwid.
     */
    @CallHandlerMethod
    public void onMessage(HonorLevelUp message) {
        if (message.uid != null && message.uid == UserInfoCache.getUid()) {
            if (message.type != null && message.type == 1
                    && message.honorLevel != null && message.honorOwid != null) {
                // The dialog is skipped while the activity is finishing, but the medal flag and
                // ban state below are still updated.
                if (!view.getActivityController().isFinishing()) {
                    HonorLevelForRoomMgrDiaFragment honorLevelForRoomMgrDiaFragment = new HonorLevelForRoomMgrDiaFragment(view.getActivityController(), message.honorName,
                            message.honorLevelNew, message.honorOwIsGray, message.honorOwid);
                    honorLevelForRoomMgrDiaFragment.show();
                    EventBus.getDefault().post(new MenuEvent());
                }
                hasFansMedal = true;
                refreshBanState();
            } else if (message.type != null && message.type == 2
                    && message.honorLevel != null && message.honorOwid != null) {
                if (!view.getActivityController().isFinishing()) {
                    HonorFansMedalForHostDiaFragment honorFansMedalForHostDiaFragment = new HonorFansMedalForHostDiaFragment(view.getActivityController(), message.honorName,
                            message.honorLevelNew, message.honorOwIsGray, message.honorOwid);
                    honorFansMedalForHostDiaFragment.show();
                    EventBus.getDefault().post(new MenuEvent());
                }
            }
        }
    }

    /**
     * Zan notifies pass through the per-presenter regulator first, and only those it approves are
     * added to the list.
     */
    @CallHandlerMethod
    public void onMessage(final ZanNotify message) {
        Pair<Boolean, Integer> show = chatStrategy.checkZanNotify(message);
        if (!show.first) {
            Logger.log(logTag, (Object) ", [onMessage] should NOT show the zan message ...");
            return;
        }

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.setZanNotify(message);
        view.showDanmu(socketModel);
    }

    /**
     * Calls requestRoomMute for the current room; on success it shows a toast and posts a
     * MenuEvent so the menu refreshes.
     */
    private void wearMedal() {
        roomViewModel.requestRoomMute(roomViewModel.getRoomId())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object data) {
                        handleResponse((GeneralResponse) data);
                    }

                    public void handleResponse(@NonNull GeneralResponse<Object> response) {
                        ToastUtils.show("佩戴成功");
                        EventBus.getDefault().post(new MenuEvent());
                    }
                });

    }

    /**
     * Loads the colorful danmu config for logged-in users. If a config is already cached, it is
     * first republished with the local userAmount so the widgets update at once; then a fresh
     * config is requested and published.
     */
    @Override
    public void onDanmuSetup() {
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        // Each of the three objects in this chain can be missing before the first successful load,
        // so each is checked before the amount is written.
        if (danmuViewModel.getDanmuColorConfigValue() != null
                && danmuViewModel.getDanmuColorConfigValue().data != null
                && danmuViewModel.getDanmuColorConfigValue().data.user != null) {
            DanmuColorConfigModel model = danmuViewModel.getDanmuColorConfigValue();// 获取修改的弹幕配置并更新鸭蛋数
            model.data.user.amount = userAmount;
            danmuViewModel.getDanmuColorConfig().postValue(model);

            if (bottomMenuView != null) {
                bottomMenuView.hideDanmu();
            }

            if (gameAroundMenuView != null) {
                gameAroundMenuView.showDanmuSettings();
            }

            GiftBagListContract.GiftBagView giftBagView = view.getActivityController().getService(GiftBagListContract.GiftBagView.class);
            if (giftBagView != null) {
                giftBagView.updateGiftList();
            }
        }
        // The request argument 2 is the same value the trumpet count and trumpet send requests
        // pass.
        roomViewModel.loadDanmuColorConfig(2).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleResponse((DanmuColorConfigModel) data);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.log(logTag, e);
            }

            public void handleResponse(@NonNull DanmuColorConfigModel response) {
                // Only a response code of 0 is published; a failure or another code leaves the
                // cached config and userAmount as they were.
                if (response.code == 0) {
                    danmuViewModel.getDanmuColorConfig().postValue(response);
                    //获取用户账户信息
                    if (response.data != null
                            && response.data.user != null) {
                        userAmount = response.data.user.amount;
                    }

                    if (bottomMenuView != null) {
                        bottomMenuView.hideDanmu();
                    }

                    if (gameAroundMenuView != null) {
                        gameAroundMenuView.showDanmuSettings();
                    }

                    GiftBagListContract.GiftBagView giftBagView = view.getActivityController().getService(GiftBagListContract.GiftBagView.class);
                    if (giftBagView != null) {
                        giftBagView.updateGiftList();
                    }
                }
            }
        });
    }

    /**
     * Sends a trumpet through the HTTP API for the current room, with the room's category id and
     * the platform tag "android".
     */
    private void sendTrumpet2(int type, String message) {
        NewRoomInfoModel model = roomViewModel.getRoomInfo();
        // Before room info has loaded the category id falls back to 0.
        int categoryId = model != null ? model.categoryId : 0;
        ApiFactory.create(ApiServiceSY.class)
                .sendTrumpet(roomViewModel.getRoomId() + "", type, message, categoryId, "android", 2).subscribe(new ApiSubscriber(BaseViewModel.get(view.getActivityController())) {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleResponse((GeneralResponse) data);
            }

            public void handleResponse(@NonNull GeneralResponse<SendTrumpetModel> response) {
                ApiMigrater.checkResponse(response);
            }

            // On failure the exception message is shown as a toast after the default handling of
            // ApiSubscriber.
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Loads trumpet counts for logged-in users with a noble weight. It first writes the local
     * counts into the cached counts, if present, then requests fresh counts and stores them in
     * both the view model and the fields.
     */
    @Override
    public void onDanmuStart() {
        if (!UserInfoCache.isLoggedIn() || !UserInfoCache.hasNobleWeight()) {
            return;
        }
        // Both scope entries must exist before the local counts, which may be null, are copied
        // into them.
        if (danmuViewModel.getTrumpetCountValue() != null && danmuViewModel.getTrumpetCountValue().world != null && danmuViewModel.getTrumpetCountValue().zone != null) {
            TrumpetCountModel.DataBean dataBean1 = danmuViewModel.getTrumpetCountValue();
            dataBean1.zone.amount = zoneTrumpetCount;
            dataBean1.world.amount = worldTrumpetCount;
            // setValue rather than postValue is used here, which LiveData only accepts on the main
            // thread.
            danmuViewModel.getTrumpetCount().setValue(dataBean1);

            if (bottomMenuView != null) {
                bottomMenuView.showToast();
            }

            if (gameAroundMenuView != null) {
                gameAroundMenuView.hideDanmuSettings();
            }

            GiftBagListContract.GiftBagView giftBagView = view.getActivityController().getService(GiftBagListContract.GiftBagView.class);
            if (giftBagView != null) {
                giftBagView.updateGiftList();
            }

        }

        roomViewModel.loadTrumpetCount(2, "android").subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleResponse((TrumpetCountModel) data);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.log(logTag, (Object) e);
            }

            // A response without data leaves the fields and the cached counts unchanged.
            public void handleResponse(@NonNull TrumpetCountModel response) {
                if (response.data == null) {
                    return;
                }
                danmuViewModel.getTrumpetCount().setValue(response.data);
                worldTrumpetCount = response.data.world.amount;
                zoneTrumpetCount = response.data.zone.amount;

                if (bottomMenuView != null) {
                    bottomMenuView.showToast();
                }

                if (gameAroundMenuView != null) {
                    gameAroundMenuView.hideDanmuSettings();
                }

                GiftBagListContract.GiftBagView giftBagView = view.getActivityController().getService(GiftBagListContract.GiftBagView.class);
                if (giftBagView != null) {
                    giftBagView.updateGiftList();
                }
            }
        });
    }

    /**
     * Shows a level up entry only for the current user, and only when ProtocolUtil reports the
     * notify as a real level up.
     */
    @CallHandlerMethod
    public void onMessage(UserLevelUpNotify message) {
        if (UserInfoCache.getUid() == message.user.uid) {
            if (!ProtocolUtil.isLevelUp(message)) {
                return;
            }
            NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
            socketModel.setLevelUpNotify(message);
            view.showDanmu(socketModel);
        }
    }

    /**
     * Updates one bag item count by slug. Each of the three slugs shown is stored in its own
     * field: colorful danmu, zone trumpet or world trumpet. Other slugs are ignored.
     */
    @CallHandlerMethod
    public void onMessage(BagNotify message) {
        if (message == null || message.slug == null) {
            return;
        }
        // A null or zero count does not write 0 into any field; it reloads both the colorful
        // config and the trumpet counts from the server.
        if (message.num == null || message.num == 0) {
            onDanmuSetup();
            onDanmuStart();
            return;
        }
        switch (message.slug) {
            // This slug sets userAmount, e.g. num 7 makes the cached config amount, the
            // bottom-menu badge and the game menu color count all 7.
            case "csdmk":
                userAmount = message.num;
                // 更新鸭蛋数
                DanmuColorConfigModel model = danmuViewModel.getDanmuColorConfigValue();// 获取修改的弹幕配置并更新鸭蛋数
                if (model != null && model.data != null && model.data.user != null) {
                    model.data.user.amount = userAmount;
                    danmuViewModel.getDanmuColorConfig().postValue(model);
                }


                if (bottomMenuView != null) {
                    bottomMenuView.setBadgeCount(userAmount);
                }

                if (gameAroundMenuView != null) {
                    gameAroundMenuView.setDanmuColor(userAmount);
                }

                GiftBagListContract.GiftBagView giftBagView = view.getActivityController().getService(GiftBagListContract.GiftBagView.class);
                if (giftBagView != null) {
                    giftBagView.updateGiftList();
                }
                break;
            // This slug stores the zone trumpet count, then onDanmuStart republishes it and
            // requests fresh counts.
            case "fqlb":
                zoneTrumpetCount = message.num;
                onDanmuStart();

                break;
            // This slug stores the world trumpet count and refreshes through onDanmuStart in the
            // same way.
            case "qqlb":
                worldTrumpetCount = message.num;

                onDanmuStart();

                break;
        }
    }

    /**
     * Sends a join request for the current room; the RoomJoinResp handler below processes the
     * reply.
     */
    public void joinRoom() {
        SocketSender.send(new RoomJoinReq.Builder().setOwid(roomViewModel.getRoomId()).build());
    }

    /**
     * Applies the join response: privilege bits, guard level, the shared join result, the random
     * text color, whether danmu is enabled for admins, and the ban mode. It then confirms the join
     * with a RoomJoinNotifyUp.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp message) {
        if (message != null && message.roomAttr != null) {
            if (message.roomAttr.priv != null) {
                roomViewModel.setPriv(message.roomAttr.priv);
                // Privilege bit 2 mutes the user, e.g. priv 6 (binary 110) sets muted and, through
                // bit 4, also counts as admin below.
                if ((message.roomAttr.priv & 2) > 0) {
                    muted = true;
                }
            }
            if (message.roomAttr.guard != null) {
                guardLevel = message.roomAttr.guard;
            }

            danmuViewModel.getRoomJoinResult().postValue(message);

            // The index is drawn from 0 to size-1, so with three colors each one is picked with
            // equal odds.
            List<Integer> optionalTextColors = message.optionalTextColors;
            Log.i(logTag, optionalTextColors.size() + "");
            try {
                if (optionalTextColors.size() != 0) {
                    randomTextColor = optionalTextColors.get(new Random().nextInt(optionalTextColors.size()));
                }
            } catch (Exception e) {

            }
            if (message.roomAttr.priv != null) {
                // Danmu is enabled for privilege bits 4 or 8, or when the logged-in user id equals
                // the room id; a user id of 0 never matches.
                boolean isRoomAdmin = (message.roomAttr.priv & 4) > 0
                        || (message.roomAttr.priv & 8) > 0
                        || (UserInfoCache.getUserId() != 0 && UserInfoCache.getUserId() == roomViewModel.getRoomId());
                danmuViewModel.setDanmuEnabled(isRoomAdmin);
            }
        }
        if (message != null) {
            // A missing ban mode counts as 0, so refreshBanState always has a value after the
            // first response.
            banMode = message.banMode != null ? message.banMode : 0;
            refreshBanState();
        }

        // The confirmation is sent even when the response or its room attributes were null.
        SocketSender.send(new RoomJoinNotifyUp.Builder().setOwid(roomViewModel.getRoomId()).build());
    }

    /**
     * Only a guard notify for the current user id changes the guard level used in the local echo.
     */
    @CallHandlerMethod
    public void onMessage(RoomGuardNotify message) {
        if (message.uid == UserInfoCache.getUserId()) {
            guardLevel = message.roomAttr.guard;
        }
    }

    /**
     * Applies a ban mode change pushed by the server, again treating null as 0.
     */
    @CallHandlerMethod
    public void onMessage(RoomChatBanModeUpdateNotify message) {
        banMode = message.banMode != null ? message.banMode : 0;
        refreshBanState();
    }

    /**
     * Pushes the current ban mode and fans medal state to both menus. It needs a ban mode; a
     * logged-in user also needs a known medal state, while logged-out users are always treated as
     * having no medal.
     */
    private void refreshBanState() {
        if (banMode == null) {
            return;
        }
        if (!UserInfoCache.isLoggedIn() || hasFansMedal != null) {
            int realBanMode = banMode;
            // 未登录时按无粉丝勋章处理
            boolean realHasFansMedal = UserInfoCache.isLoggedIn() && hasFansMedal;
            if (bottomMenuView != null) {
                bottomMenuView.updateItem(realHasFansMedal, realBanMode);
            }
            if (gameAroundMenuView != null) {
                gameAroundMenuView.onChatBanChanged(realHasFansMedal, realBanMode);
            }
        }
    }

    /**
     * Builds the local echo of a chat that mentions a user, using the current user's cached
     * profile, medal status and room attributes, and shows it in the list.
     */
    private void sendChatNotifyWithUser(String message, la.ixlevel.live.proto.gateway.User toUser, int commentType, int barrageColor, boolean isNch) {
        // Before any join result exists, a RoomAttr with zeros and an empty list supplies the
        // medal value.
        RoomAttr roomAttr = (danmuViewModel.getRoomJoinResultValue() != null &&
                danmuViewModel.getRoomJoinResultValue().roomAttr != null) ?
                danmuViewModel.getRoomJoinResultValue().roomAttr :
                new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        NoblemanExt nobleManExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());
        int currentOwId = 0;
        int currentOwLevel = 0;
        // Any failure in these two parses, including missing medal status data or non-numeric ids,
        // is caught and leaves both values at 0.
        try {
            currentOwId = Integer.parseInt(danmuViewModel.getMedalStatusValue().data.currentOwId);
            currentOwLevel = Integer.parseInt(danmuViewModel.getMedalStatusValue().data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<la.ixlevel.live.proto.gateway.User> toUsers = new ArrayList<>();
        toUsers.add(toUser);

        String honorName = "";
        boolean isOwIsGray = false;
        if (danmuViewModel.getMedalStatusValue() != null && danmuViewModel.getMedalStatusValue().data != null) {
            honorName = danmuViewModel.getMedalStatusValue().data.owHonorName;
            isOwIsGray = danmuViewModel.getMedalStatusValue().data.gray;
        }
        // Unlike sendChatNotify, this echo carries the random text color and the mentioned user in
        // toUsers.
        ChatNotify chatNotify = new ChatNotify.Builder()
                .setOwid(roomViewModel.getRoomId())
                .setType(commentType)
                .setTxt(message)
                .setColor(randomTextColor)
                .setUser(new la.ixlevel.live.proto.gateway.User.Builder()
                        .setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorLevel(currentOwLevel)
                        .setHonorName(honorName)
                        .setHonorOwid(currentOwId)
                        .setHonorOwIsGray(isOwIsGray)
                        .setNobleInfo(nobleManExt)
                        .setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .setNoType(UserInfoCache.getCurrentUser().noType)
                        .build())
                .setRoomAttr(new RoomAttr.Builder()
                        .setGuard(guardLevel)
                        .setPriv(roomViewModel.getPriv())
                        .setMedal(roomAttr.medal)
                        .build())
                .setToUsers(toUsers)
                .setAsNobleman(isNch)
                .build();

        // The built notify is wrapped the same way as an incoming ChatNotify, and barrageColor is
        // then set from the sent attribute.
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(chatNotify);
        socketModel.roomChatDown.barrageColor = barrageColor;
        socketModel.chatNotify(socketModel.roomChatDown);
        view.showDanmu(socketModel);

    }

    /**
     * Builds the local echo of a plain chat line; it matches sendChatNotifyWithUser except that it
     * sets no color and no mentioned users.
     */
    private void sendChatNotify(String message, int commentType, int barrageColor, boolean isNch) {
        RoomAttr roomAttr = (danmuViewModel.getRoomJoinResultValue() != null &&
                danmuViewModel.getRoomJoinResultValue().roomAttr != null) ?
                danmuViewModel.getRoomJoinResultValue().roomAttr :
                new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        NoblemanExt nobleManExt = UrlHelper.toNoblemanExt(UserInfoCache.getCurrentUser());

        int currentOwId = 0;
        int currentOwLevel = 0;
        try {
            currentOwId = Integer.parseInt(danmuViewModel.getMedalStatusValue().data.currentOwId);
            currentOwLevel = Integer.parseInt(danmuViewModel.getMedalStatusValue().data.currentOwLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String honorName = "";
        boolean isOwIsGray = false;
        if (danmuViewModel.getMedalStatusValue() != null && danmuViewModel.getMedalStatusValue().data != null) {
            honorName = danmuViewModel.getMedalStatusValue().data.owHonorName;
            isOwIsGray = danmuViewModel.getMedalStatusValue().data.gray;
        }
        ChatNotify chatNotify = new ChatNotify.Builder()
                .setOwid(roomViewModel.getRoomId())
                .setType(commentType)
                .setTxt(message)
                .setUser(new la.ixlevel.live.proto.gateway.User.Builder()
                        .setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorLevel(currentOwLevel)
                        .setHonorName(honorName)
                        .setHonorOwIsGray(isOwIsGray)
                        .setHonorOwid(currentOwId)
                        .setNobleInfo(nobleManExt)
                        .setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .setNoType(UserInfoCache.getCurrentUser().noType)
                        .build())
                .setRoomAttr(new RoomAttr.Builder()
                        .setGuard(guardLevel)
                        .setPriv(roomViewModel.getPriv())
                        .setMedal(roomAttr.medal)
                        .build())
                .setAsNobleman(isNch)
                .build();

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(chatNotify);
        socketModel.roomChatDown.barrageColor = barrageColor;
        socketModel.chatNotify(socketModel.roomChatDown);
        view.showDanmu(socketModel);

    }


    /**
     * Renders chat from other users after feeding it to both regulators, so their rate checks can
     * take room traffic into account.
     */
    @CallHandlerMethod
    public void onMessage(ChatNotify message) {
        if (AppEnv.isDebug()) {
            Logger.log(logTag, (Object) ("onCallChatNotify: current thread = " + Thread.currentThread().getName()));
        }

        // The current user's own chat is skipped here because onIntentReceived has already shown
        // it through the local echo; otherwise it would appear twice.
        if (message.user != null && message.user.uid == UserInfoCache.getUid()) {
            return;
        }


        ChatNormalRegulator.getInstance().dispatchNotify(message);
        chatStrategy.dispatchChatNotify(message);
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(message);
        socketModel.chatNotify(socketModel.roomChatDown);
        view.showDanmu(socketModel);
    }

    /**
     * Updates the cached nick color when the join entry belongs to the current user, and adds the
     * entry to the list only for ordinary users.
     */
    @CallHandlerMethod
    public void onMessage(final RoomJoinNotify message) {
        if (AppEnv.isDebug()) {
            Logger.log(logTag, (Object) ("onCallRoomJoinNotify: current thread = " + Thread.currentThread().getName()));
        }

        if (UserInfoCache.getUid() == message.user.uid && !TextUtils.isEmpty(message.user.nickColor)) {
            User user = UserInfoCache.getCurrentUser();
            user.nickColor = message.user.nickColor;
            UserInfoCache.setCurrentUser(user);
        }
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.putRoomjoin(message);

        boolean isNoble = message.user.noType != null && message.user.noType > 0;

        // Entries for nobles, golden guards, users at level 32 or above and users with a rider are
        // not shown; for example a level 31 user with rider 0 and no noble type is shown.
        if (socketModel.isHigherNoble() || socketModel.isLowerNoble() || socketModel.golden_guard() || isNoble ||
                message.user.level >= 32 || message.user.rider != 0) {
            // 贵族 高级贵族 金领 高等级用户 坐骑用户 无需展示

        } else {
            view.showDanmu(socketModel);
        }
    }


    /**
     * Shows a noble confer entry only for the current room and only when noble info is present;
     * the open animation may follow.
     */
    @CallHandlerMethod
    public void onMessage(NoblemanConferNotifyNew ncnn) {
        if (ncnn.owid == null || ncnn.owid.intValue() != roomViewModel.getRoomId() || ncnn.nobleman == null || ncnn.nobleman.nobleInfo == null) {
            return;
        }
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.setOpenNobleNotify(ncnn);
        view.showDanmu(socketModel);

        // 平板不显示
        if (ScreenUtils.isTablet() || !canShowNobleAnimation(ncnn.nobleman.nobleInfo)) {
            return;
        }

        // The animation runs only on non-tablet screens when ProtocolUtil allows it, with a null
        // status sent as 0.
        view.showGiftAnimation(ncnn.nobleman.nobleInfo.weight, ncnn.nobleman.nickname, ncnn.status != null ? ncnn.status : 0);
    }

    /**
     * Check if need to show noble open animation
     *
     * @param nobleExt  贵族信息
     * @return true if should show animation
     */
    private boolean canShowNobleAnimation(NoblemanExt nobleExt) {
        return ProtocolUtil.canShowNobleOpenAnimation(nobleExt);
    }

    /**
     * Handles a gift message in this order: validation, a special zan case, updating the user's
     * own level, the user's own local gifts, type 5 gifts, animation or gift card by config type,
     * the list entry, then lucky-multiplier vibration.
     */
    @CallHandlerMethod
    public void onMessage(GiftNotify message) {
        if (message.attrId == null || message.count == null) {
            return;
        }

        GiftConfig config = GiftConfigManager.getInstance().getGift(message.attrId, message.gid, roomViewModel.getRoomId());
        if (config == null) {
            return;
        }

        // 点赞一次10个，特殊处理一下
        int tenZan = PreferenceHelper.getInstance().getInt("ten_zan");
        // Gift 160 with attr 207 and a count of 10 calls the view's onDanmuStart, but only when
        // the stored "ten_zan" preference equals 1.
        if (message.attrId == 207
                && message.gid == 160
                && message.count == 10
                && tenZan == 1) {
            view.onDanmuStart();
        }

        //更新本地用户等级
        if (message.user.uid == UserInfoCache.getUid()) {
            UserInfoCache.getCurrentUser().level = message.user.level;
        }
        // The user's own local gifts with consume type 1 stop after the lucky multiplier check:
        // 300 vibrates, 5 updates the gift card, and null or 0 does nothing.
        if (message.user.uid == UserInfoCache.getUid()
                && message.consumeType == 1
                && config.isLocal()) {
            if (message.luckyMulti != null) {
                int luckyMulti = message.luckyMulti;
                if (luckyMulti >= 250) {
                    if (message.user.uid == UserInfoCache.getUserId()) {
                        VibratorHelper.vibrateDefault();
                    }
                } else if (luckyMulti >= 1) {
                    if (message.user.uid == UserInfoCache.getUserId()) {
                        view.updateGiftCard(message);
                    }
                }
            }
            return;
        }

        // Gift type 5 is shown only through showGiftNotify and gets no animation and no list
        // entry.
        if (message.giftType != null && message.giftType == 5) {
            view.showGiftNotify(message);
            return;
        }

        //此礼物是否播放动画
        boolean isPlayAnim = 2 == config.type || 4 == config.type;
        // Config type 2 plays an animation and updates the gift card, type 4 only animates, type 1
        // only updates the card, and any other type does neither.
        if (isPlayAnim) {
            Logger.log(logTag, (Object) "play gift anim");
            view.showGiftConfig(config, message.user.nickname);
            if (2 == config.type && 4 != config.type) {
                view.updateGiftCard(message);
            }
        } else {
            if (1 == config.type)
                view.updateGiftCard(message);
        }

        // A second lookup by gid and attr decides the list entry; if it finds no config, no
        // ordinary gift entry is shown.
        GiftConfig configExtra = GiftConfigManager.getInstance().getGiftByAttr(message.gid, message.attrId);
        // 141、149 以外的礼物在弹幕中显示
        if (configExtra != null && message.attrId != 141 && message.attrId != 149) {
            NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
            socketModel.typeGiftNotify(message, configExtra);
            view.showDanmu(socketModel);
        }

        // Attrs 141 and 149 get a guard gift entry instead, and GiftNotifyRunnable is then run on
        // the UI thread.
        if ((message.attrId == 141 || message.attrId == 149)) {
            NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
            socketModel.guardGiftNotify(message);
            view.showDanmu(socketModel);

            if (danmuViewModel.getRoomJoinResult() != null) {
                ThreadUtils.runOnUiThread(new GiftNotifyRunnable(this, message));
            }
        }
        // A multiplier of 250 or more vibrates for the sender, e.g. 250 vibrates and 249 does not.
        if (message.luckyMulti != null) {
            if (message.luckyMulti >= 250) {
                if (message.user.uid == UserInfoCache.getUserId()) {
                    DeviceUtils.vibrateDefault();
                }
            }
        }
    }

    /**
     * Attr 141 raises the guard level to 2 only when the user has none yet, so an existing level 1
     * stays 1; attr 149 always sets 1. Both also copy the user's level.
     */
    final void updateGuardState(GiftNotify message) {
        if (message.attrId == 141 && message.user.uid == UserInfoCache.getUserId() && (guardLevel == null || guardLevel == 0)) {
            guardLevel = 2;
            UserInfoCache.getCurrentUser().level = message.user.level;
        }
        if (message.attrId == 149 && message.user.uid == UserInfoCache.getUserId()) {
            guardLevel = 1;
            UserInfoCache.getCurrentUser().level = message.user.level;
        }
    }

    /**
     * Effect notifies with a gid of 0 or less are ignored; the text is shown only when
     * SceneAnimationCache holds an svga for that gid.
     */
    @CallHandlerMethod
    public void onMessage(final GiftEffectNotify message) {
        if (message.gid <= 0) {
            return;
        }
        if (SceneAnimationCache.hasSvga(String.valueOf(message.gid))) {
            view.showGiftText(String.valueOf(message.gid));
        }
    }

    /**
     * Share notifies always produce an entry, with no filtering.
     */
    @CallHandlerMethod
    public void onMessage(SharedNotify message) {
        if (AppEnv.isDebug()) {
            Logger.log(logTag, (Object) ("onCallSharedNotify: current thread = " + Thread.currentThread().getName()));
        }

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.shareNotify(message);
        view.showDanmu(socketModel);

    }

    /**
     * Follow notifies always produce an entry, with no filtering.
     */
    @CallHandlerMethod
    public void onMessage(FollowedNotify message) {
        if (AppEnv.isDebug()) {
            Logger.log(logTag, (Object) ("onCallFollowedNotify: current thread = " + Thread.currentThread().getName()));
        }

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.followedNotify(message);
        view.showDanmu(socketModel);

    }

    /**
     * Shows manager changes with status 2 or 4, updates muted for the current user (2 mutes, -2
     * unmutes), and observes the join result with a new ManagerJoinObserver for this notify.
     */
    @CallHandlerMethod
    public void onMessage(final ManagerNotify message) {
        Logger.log(logTag, (Object) ("onMessage -- ManagerNotify: " + message.user.nickname));

        if (message.status == 2 || message.status == 4) {
            NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
            socketModel.roomManagementNotify(message);
            view.showDanmu(socketModel);
        }

        final ManagerJoinObserver managerJoinObserver = new ManagerJoinObserver(this, message);

        if (UserInfoCache.getUid() == message.user.uid) {
            if (message.status == 2) {
                muted = true;
            } else if (message.status == -2) {
                muted = false;
            }
        }
        // Each manager notify adds one more observer, scoped to the activity's lifecycle.
        danmuViewModel.getRoomJoinResult().observe(view.getActivityController(), managerJoinObserver);
    }

    /**
     * Applies a manager change for the current user only after a join result exists: status 4 sets
     * privilege 4 and enables danmu, status -4 sets 0 and disables it.
     */
    final void updateManagerState(final ManagerNotify managerNotify, RoomJoinResp oldJoin) {
        if (oldJoin != null) {
            if (managerNotify.status == 4 && managerNotify.user.uid == UserInfoCache.getUserId()) {
                roomViewModel.setPriv(4);
                danmuViewModel.setDanmuEnabled(true);
            }
            if (managerNotify.status == -4 && managerNotify.user.uid == UserInfoCache.getUserId()) {
                roomViewModel.setPriv(0);
                danmuViewModel.setDanmuEnabled(false);
            }
        }
    }

    /**
     * Global messages without ext data are dropped before logging.
     */
    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify message) {
        if (message.ext == null || message.ext.isEmpty()) {
            return;
        }

        if (AppEnv.isDebug()) {
            Logger.log(logTag, (Object) ("onCallGlobalMsgNotify: current thread = " + Thread.currentThread().getName()));
        }

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.globalMsgNotify(message);
        view.showDanmu(socketModel);

    }

    /**
     * Only state 2 is handled; it sends a fresh room join request.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DanmuSendEvent event) {
        Logger.log((Object) ("_state:" + event.state));
        switch (event.state) {
            case 2:
                joinRoom();
                break;
        }
    }

    /**
     * Reloads the medal list, the trumpet counts and the colorful config, in that order, for an
     * anchor change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorEvent anchorEvent) {
        onDanmuStop();
        onDanmuStart();
        onDanmuSetup();

    }

    /**
     * Any DanmuEvent reloads the colorful danmu config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmuEvent danmuEvent) {
        reloadDanmuConfig();
    }

    /**
     * Opens the user card for the styled danmu's user; events without a user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmuStyleEvent danmuStyleEvent) {
        if (danmuStyleEvent.user == null)
            return;
        view.showUserCard(danmuStyleEvent.user);
    }

    /**
     * Keeps or stops the socket link when these two string events arrive; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String shareType) {
        if ("event_setForeground".equals(shareType)) {
            SocketConnectionManager.getInstance().keepLink();
        } else if ("event_setBackground".equals(shareType)) {
            SocketConnectionManager.getInstance().stopLink();
        }
    }

    /**
     * Room state 1 reloads the colorful danmu config; other states do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent roomStateEvent) {
        switch (roomStateEvent.state) {
            case 1:
                onDanmuSetup();
                break;
        }
    }

    /**
     * Shows a gift entry for the event's gift, using the config found by attr, gid and room, and
     * then updates the gift card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DanmuConfigEvent danmuConfigEvent) {
        GiftConfig giftConfig = GiftConfigManager.getInstance().getGift(danmuConfigEvent.giftNotify.attrId, danmuConfigEvent.giftNotify.gid, roomViewModel.getRoomId());
        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.typeGiftNotify(danmuConfigEvent.giftNotify, giftConfig);
        view.showDanmu(socketModel);

        view.updateGiftCard(danmuConfigEvent.giftNotify);
    }
}
