/*
 * Supplies EventBus with a prebuilt table of which live-room classes handle which event types, so
 * registration can look handler methods up instead of scanning each class by reflection. A static
 * block runs once when the class loads. It wraps each subscriber class and its handler list in a
 * SimpleSubscriberInfo and stores it in a class-keyed map through addSubscriberInfo. EventBus
 * later calls getSubscriberInfo for the registering class and then for each of its superclasses in
 * turn, so entries for base classes such as BaseActionPresenter or BaseActivityP are combined with
 * those of their subclasses. Both methods first offer the call to the Robust PatchProxy and skip
 * their own body when a patch answers it.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.ActivityEvent;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.BackOpenEvent;
import com.cydezo.biz.core.event.DanmuConfigEvent;
import com.cydezo.biz.core.event.DanmuEvent;
import com.cydezo.biz.core.event.DanmuSendEvent;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.event.GiftAnimEvent;
import com.cydezo.biz.core.event.GuardBuyEvent;
import com.cydezo.biz.core.event.MenuEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.core.event.NobleOpenEvent;
import com.cydezo.biz.core.event.PacketOpenEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.event.RechargeState;
import com.cydezo.biz.usercard.data.IntHolder;
import com.cydezo.biz.usercard.data.StringPair;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;
import com.cydezo.module.live_room.controller.action.game.GameActionPresenter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionPresenter;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityPresenter;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderPresenter;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuPresenter;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuPresenter;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuP;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuP;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;
import com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundLPresenter;
import com.cydezo.module.live_room.controller.game_rank.RankPresenter;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListPresenter;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKPresenter;
import com.cydezo.module.live_room.controller.guess.widget.GuessView;
import com.cydezo.module.live_room.controller.link.LinkEvent;
import com.cydezo.module.live_room.controller.link.LinkWithAnchorPresenter;
import com.cydezo.module.live_room.controller.live_top.LiveTopPresenter;
import com.cydezo.module.live_room.controller.lotto.LottoPresenter;
import com.cydezo.module.live_room.controller.more_function.SecondMoreFunctionPresenter;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerPresenter;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerP;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerP;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatPresenter;
import com.cydezo.module.live_room.controller.red_packet.RedPacketPresenter;
import com.cydezo.module.live_room.controller.screenshot.ScreenShotPresenter;
import com.cydezo.module.live_room.controller.seed.SeedPresenter;
import com.cydezo.module.live_room.dialog.LotteryAnimDialog;
import com.cydezo.module.live_room.event.BooleanEvent;
import com.cydezo.module.live_room.event.DanmuScaleEvent;
import com.cydezo.module.live_room.event.DayNightModeChanged;
import com.cydezo.module.live_room.event.FloatEvent;
import com.cydezo.module.live_room.event.RoomCloseEvent;
import com.cydezo.module.live_room.event.RoomRefreshEvent;
import com.cydezo.module.live_room.event.StringEvent;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuPresenter;
import com.dalnolia.live.tv.model.LotteryAnimBean;
import com.dalnolia.live.tv.model.LottoOpenResultCloseEntry;
import com.cydezo.module.live_room.widget.send_barrage.FansMedalSendView;

import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 直播间EventBus订阅者索引，带robust热更入口
 */
public class LiveRoomSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Robust assigns this when a patch is loaded; while it stays null, PatchProxy.proxy reports
     * isSupported as false and both methods run their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only from the static block and read afterwards. JVM class initialization makes the
     * finished map visible to every thread that calls getSubscriberInfo, so reads need no lock.
     * The map holds one entry per class, so a second addSubscriberInfo for the same class would
     * silently replace the first.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        // Each handler named here must be declared directly in this exact class with a single
        // parameter of the listed event type, because EventBus resolves it with getDeclaredMethod.
        // Renaming a handler or changing its parameter type without editing this entry makes
        // register fail with an EventBusException. The two recharge handlers give no ThreadMode,
        // so they run on whichever thread posts the event.
        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.base.ActionBaseController.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.event.SecondaryRechargeStub.class),
                        new SubscriberMethodInfo("onEvent", la.ixlevel.live.utils.event.RechargeEvent.class),
                        new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.FloatVisibleEvent.class, ThreadMode.MAIN),
                }));

        // With ThreadMode.MAIN, a post from the main thread calls the handler at once, while a
        // post from a worker thread is queued to the main looper and runs later. Handlers like
        // these can therefore touch views, but they may see the event after the poster has already
        // moved on.
        addSubscriberInfo(new SimpleSubscriberInfo(LottoPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", RoomCloseEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", LottoOpenResultCloseEntry.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        // RankPresenter and GiftBagPresenter both list NobleOpenEvent, so one post reaches every
        // registered instance of each. The index only records which methods exist; an instance
        // hears nothing until it is itself registered with EventBus.
        addSubscriberInfo(new SimpleSubscriberInfo(RankPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", NobleOpenEvent.class, ThreadMode.MAIN),
                }));

        // Entries are looked up by exact class, so a class whose handler matches another's still
        // needs its own entry; VoicePlayerP below repeats this one.
        addSubscriberInfo(new SimpleSubscriberInfo(RecreationPlayerP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", BackOpenEvent.class, ThreadMode.MAIN),
                }));

        // One class may hold several handlers, with the same or different names, as long as their
        // parameter types differ. Here AnchorEvent goes to onMessage and FollowStateEvent goes to
        // onEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(GameAroundLPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", FollowStateEvent.class, ThreadMode.MAIN),
                }));

        // showInputAtUser takes the shared User model as its event and has no ThreadMode, so it
        // runs on the posting thread. While this view is registered, any User posted anywhere on
        // the bus reaches it, and NewSendBarrageView below receives the same posts.
        addSubscriberInfo(new SimpleSubscriberInfo(RecreationSendDanmuView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("showInputAtUser", User.class),
                }));

        // RoomStateEvent is the type heard by the most entries in this table: nine classes, from
        // LottoPresenter to SeedPresenter. Changing what a RoomStateEvent carries therefore
        // affects every one of those handlers.
        addSubscriberInfo(new SimpleSubscriberInfo(GameLivePlayerPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.game.GameActionViewImpl.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", DayNightModeChanged.class, ThreadMode.MAIN),
                }));

        // The UserHolder here is the usercard.data class, not the giftpk.user class that
        // GiftPKPresenter listens for. A post of one type never reaches handlers of the other,
        // because EventBus matches by class.
        addSubscriberInfo(new SimpleSubscriberInfo(VoicePushBottomMenuP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.data.UserHolder.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MedalChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MenuEvent.class, ThreadMode.MAIN),
                }));

        // DefaultRechargeStub is written out in full here, but it is the same class as the import
        // used by GiftListPresenter, BaseActionPresenter and GameActionPresenter, so one post
        // reaches all four classes.
        addSubscriberInfo(new SimpleSubscriberInfo(ActionPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.event.DefaultRechargeStub.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RechargeState.class, ThreadMode.MAIN),
                }));

        // LinkEvent is heard both here and by LinkWithAnchorPresenter. Every entry in this table
        // keeps the default priority of 0, so for a single post the two run in the order their
        // instances were registered, not in the order of this table.
        addSubscriberInfo(new SimpleSubscriberInfo(LiveTopPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", FollowStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", com.cydezo.biz.core.event.FollowRequestEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", FloatVisibleEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", LinkEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", IntHolder.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(VoicePlayerP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", BackOpenEvent.class, ThreadMode.MAIN),
                }));

        // Once a class has an entry, EventBus takes its handlers only from that entry and does not
        // reflect over the class at all. A new @Subscribe method added to BottomMenuPresenter, or
        // to any listed class, is silently ignored until it is added to that class's array. This
        // entry repeats the UserHolder, MedalChangedEvent and MenuEvent trio found in the voice
        // bottom menus.
        addSubscriberInfo(new SimpleSubscriberInfo(BottomMenuPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MoreFunctionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.data.UserHolder.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MedalChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MenuEvent.class, ThreadMode.MAIN),
                }));

        // UserHolder has no ThreadMode, so onEvent runs on the posting thread and can run off the
        // main thread when posted from a worker thread.
        addSubscriberInfo(new SimpleSubscriberInfo(GiftPKPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.giftpk.user.UserHolder.class),
                        new SubscriberMethodInfo("onMessage", FloatVisibleEvent.class, ThreadMode.MAIN),
                }));

        // GiftListPresenter's DefaultRechargeStub handler is named onEvent, while the action
        // presenters use onMessage. Each string must match that class's own declared method, not a
        // shared convention.
        addSubscriberInfo(new SimpleSubscriberInfo(GiftListPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", DefaultRechargeStub.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        // EventBus queries this map for each superclass of a registering object. These three
        // handlers therefore also apply to any subclass of BaseActivityP, on top of whatever that
        // subclass's own entry lists.
        addSubscriberInfo(new SimpleSubscriberInfo(BaseActivityP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", StringPair.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", ActivityEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", FloatVisibleEvent.class, ThreadMode.MAIN),
                }));

        // Any BooleanEvent posted on the bus reaches GiftAnimController's handler, since EventBus
        // matches by type alone and not by who posted or why.
        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_anim.GiftAnimController.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", GiftAnimEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", BooleanEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(VoiceBottomMenuP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.data.UserHolder.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MedalChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MenuEvent.class, ThreadMode.MAIN),
                }));

        // DanmuSendEvent is the only handler in this list without a ThreadMode. It runs
        // synchronously on the posting thread before post returns, while the other six are
        // switched to the main thread. The String handler fires for every plain String posted on
        // the bus.
        addSubscriberInfo(new SimpleSubscriberInfo(BaseDanmuListPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", DanmuSendEvent.class),
                        new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", DanmuEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", DanmuStyleEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", DanmuConfigEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(PlayerFloatPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", FloatVisibleEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(SecondMoreFunctionPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", MoreFunctionEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(GameLiveActivityPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(BaseBottomMenuP.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        // onGuardBuySuccess shows that a handler need not be named onEvent or onMessage; only the
        // name and parameter type written here are used to find it. BaseActionPresenter also
        // handles GuardBuyEvent under the same name.
        addSubscriberInfo(new SimpleSubscriberInfo(AnchorHeaderPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", FollowStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onGuardBuySuccess", GuardBuyEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", NobleOpenEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(FansMedalSendView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", StringEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(BaseActionPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", DefaultRechargeStub.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RechargeState.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onGuardBuySuccess", GuardBuyEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(LinkWithAnchorPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", LinkEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(BaseGiftAcrossPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        // FloatEvent here is the live_room.event type, a different class from the core.event
        // FloatVisibleEvent that other entries use. Alpha and scale updates go to two separately
        // named methods.
        addSubscriberInfo(new SimpleSubscriberInfo(com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEventDanmuAlpha", FloatEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEventDanmuScale", DanmuScaleEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(GameActionPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", DefaultRechargeStub.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RechargeState.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(NewSendBarrageView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("showInputAtUser", User.class),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(BottomLMenuPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", FloatVisibleEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MoreFunctionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.data.UserHolder.class, ThreadMode.MAIN),
                }));

        // GuessView listens for the live_room.event RoomStateEvent. That is a different class from
        // the core.event RoomStateEvent imported above, which every other RoomStateEvent entry
        // uses. The two groups of listeners never see each other's posts.
        addSubscriberInfo(new SimpleSubscriberInfo(GuessView.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.RoomStateEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(GameBottomMenuPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MoreFunctionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.data.UserHolder.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.MedalChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onEvent", MenuEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(ScreenShotPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", RoomRefreshEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(RedPacketPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", PacketOpenEvent.class, ThreadMode.MAIN),
                }));

        addSubscriberInfo(new SimpleSubscriberInfo(SeedPresenter.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMessage", RoomStateEvent.class, ThreadMode.MAIN),
                }));

        // LotteryAnimBean, like LottoOpenResultCloseEntry, is a model class rather than a class
        // from the event packages. Any instance of it posted on the bus is delivered here on the
        // main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(LotteryAnimDialog.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessage", LotteryAnimBean.class, ThreadMode.MAIN),
                }));
    }

    /**
     * Keys the map by getSubscriberClass, which returns the class given to the
     * SimpleSubscriberInfo constructor; this method is called only from the static block.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        // As a static method it passes null as the target and true as the static flag. When a
        // patch claims the call, the entry is never stored, and its class is left to EventBus
        // reflection.
        if (PatchProxy.proxy(new Object[]{subscriberInfo}, null, changeQuickRedirect, true, 8466, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported)
            return;
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this while registering a subscriber, once per class in its hierarchy. A null
     * result makes EventBus fall back to reflection for that single class only.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // As an instance method it passes this and false; any result a patch supplies is returned
        // as is, including null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subscriberClass}, this, changeQuickRedirect, false, 8467, new Class[]{Class.class}, SubscriberInfo.class);
        if (result.isSupported)
            return (SubscriberInfo) result.result;
        // Lookup is by exact Class identity. A subclass without its own entry gets null here even
        // when its parent has one, and the parent's entry is then found on EventBus's next step up
        // the hierarchy.
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}
