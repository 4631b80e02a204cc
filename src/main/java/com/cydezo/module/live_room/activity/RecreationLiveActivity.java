/*
 * Shows a live room of the recreation type. init copies the routing extras into fields, seeds the
 * shared RoomViewModel with room id, play type, room number and category, and reconnects the
 * socket if needed. initControllers builds the player, danmu, gift, menu and panel controllers and
 * registers each one under a contract class. Controllers reach the room through the RoomContext
 * getters, which return the injected fields and lazily fetched view models. Startup timings
 * collect in loadTimeLogs and, outside release builds, can be shown in a dialog. A local
 * ACTION_LIVE_TRANSIT broadcast finishes the screen, and onFinish removes that receiver.
 */
package com.cydezo.module.live_room.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionView;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationActivityContract;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationActivityController;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLandMenuController;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameRecreationMenuView;
import com.cydezo.module.live_room.controller.box.BaoxiangController;
import com.cydezo.module.live_room.controller.box.BoxContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuController;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuController;
import com.cydezo.module.live_room.controller.end_view.EndViewContract;
import com.cydezo.module.live_room.controller.end_view.EndViewController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomController;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.VerGiftBagListController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKContract;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKController;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.guess.BaseGuessController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorScreenDanmuController;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.link.LinkController;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.lotto.LottoController;
import com.cydezo.module.live_room.controller.more_function.ExtraFunctionContract;
import com.cydezo.module.live_room.controller.more_function.FirstMoreFunctionView;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionController;
import com.cydezo.module.live_room.controller.more_function.MorePanel;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.controller.more_function.SecondMoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.ThirdFunctionController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventView;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerController;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatView;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.portal.PortalViewController;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketViewController;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.seed.SeedController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.util.NightModeUtils;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module.live_room.util.StatusBarHelper;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.TelleNex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.socket.SocketConnectionManager;
import org.greenrobot.eventbus.EventBus;
import skin.support.widget.SkinCompatSupportable;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.ControllerActivity;

@Route(path = "/liveroom/recreation")
public class RecreationLiveActivity extends ControllerActivity implements RoomContext, OrientationLockProvider, SkinCompatSupportable, AnalyticsClient.EventCallback {
    public static final String TAG = RecreationLiveActivity.class.getSimpleName();

    /**
     * ARouter's injector fills this from the "anchorUid" extra during init(). Before that it is 0,
     * and when the extra is absent the injector keeps the current value.
     */
    @Autowired(name = "anchorUid")
    int roomId;
    /**
     * The room number as text. init parses it to an int for the view model, while analytics use it
     * as-is, where a null becomes the text "null".
     */
    @Autowired(name = "no")
    String roomNo;
    /**
     * Decides orientation handling. Category 29 never unlocks, 0 defers the decision until room
     * info loads, and any other value unlocks during init.
     */
    @Autowired(name = "live_room_category_id")
    int categoryId;
    /**
     * Handed to the player controller together with encryptUrl. init only logs whether both are
     * non-empty.
     */
    @Autowired(name = "play_url")
    String playUrl;
    @Autowired(name = "encrypt_url")
    String encryptUrl;
    @Autowired(name = "liveroom_live_switch")
    String liveSwitch;
    /**
     * Defaults to true, and the injector keeps that default when the extra is missing. The string
     * fields behave differently and become null when their extra is missing.
     */
    @Autowired(name = "liveroom_from_home")
    boolean fromHome = true;
    @Autowired(name = "LIVEROOM_PORTRAIT")
    String portrait;
    /**
     * Copied into the RoomViewModel as its player type during init.
     */
    @Autowired(name = "liveroom_play_type")
    int playType;

    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    /**
     * Passed to GiftPKController as its orientation-lock flag.
     */
    @Autowired(name = "liveroom_screen_orientation")
    boolean screenOrientation;

    private RecreationPlayerController playerController;
    private RecreationActivityController activityController;

    private final int mode = 1;
    /**
     * Created in init and unregistered in onFinish. The two calls must stay paired, or the local
     * broadcast manager keeps a reference to a finished activity.
     */
    private BroadcastReceiver finishReceiver;
    /**
     * Kept as a field so that onActivityResult can forward a recharge amount to it.
     */
    private RecreationActionView actionController;
    /**
     * Created on first use by getOrientationLockHelper, so always read it through that getter and
     * never directly.
     */
    private OrientationLockHelper orientationLockHelper;
    /**
     * Formats the room id as decimal text, for example roomId 1234 gives "1234".
     */
    public String getRoomIdText() {
        return roomId + "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Timers 3373 and 3375 start before super.onCreate, so both include the whole creation.
        // stopLoadEvent ends only timer 3373.
        long current = System.currentTimeMillis();
        AnalyticsClient.getInstance().startTimer(3373);
        AnalyticsClient.getInstance().startTimer(3375);
        super.onCreate(savedInstanceState);
        // The logged cost covers super.onCreate alone. For example, a 40 ms call records
        // "onCreate: 40ms" in both the logger and loadTimeLogs.
        String formatCost = "onCreate: " + (System.currentTimeMillis() - current) + "ms";
        Logger.log("loadTime", (Object) formatCost);
        loadTimeLogs.add(formatCost);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recreation_live;
    }

    @Override
    public void init() {
        long current = System.currentTimeMillis();
        // Injection has to run first. trackPageParams and every field read below depend on the
        // extras copied here, and before this call roomId is still 0 and roomNo is null.
        ARouter.getInstance().inject(this);
        trackPageParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, false);

        // ViewModelProviders returns one RoomViewModel per activity, so this is the same instance
        // getRoomViewModel later hands to controllers.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        roomViewModel.setRoomId(roomId);
        roomViewModel.setPlayerType(playType);
        // A null or non-numeric room number throws here and the exception is swallowed. The view
        // model's room number is then left unset rather than failing the screen.
        try {
            roomViewModel.setRoomNo(Integer.parseInt(roomNo));
        } catch (Exception e) {
            // ignore
        }
        roomViewModel.setCategoryId(categoryId);
        // The link check runs only when the socket reports it is not connected.
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().checkLink();
        }

        VoiceStreamViewModel voiceStreamViewModel = ViewModelProviders.of(this).get(VoiceStreamViewModel.class);
        voiceStreamViewModel.getFlag().setValue(false);

        // Posting to the decor view queues the runnable on the main thread to run after the
        // current work, instead of running it inline during init.
        getWindow().getDecorView().post(RecreationLiveActivityRunner.instance);
        super.init();
        Log.d(TAG, "init: " + categoryId);
        // For example, category 29 changes nothing, category 0 waits for the room info observer,
        // and category 5 schedules an unlock now and re-locks on pause.
        if (categoryId != 29) {
            if (categoryId == 0) {
                roomViewModel.getRoomInfoLiveData().observe(this, new RoomInfoObserver(this));
            } else {
                getOrientationLockHelper().scheduleUnlock();
                getOrientationLockHelper().setLockOnPause(true);
            }
        }
        // Any local broadcast with action ACTION_LIVE_TRANSIT closes this screen. The receiver is
        // registered only with LocalBroadcastManager, so it hears in-process broadcasts only.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("ACTION_LIVE_TRANSIT"));
        String costLog = "init: " + (System.currentTimeMillis() - current) + "ms";
        Logger.log("loadTime", (Object) costLog);
        loadTimeLogs.add(costLog);
        // Only the log message depends on this check. The "exist" message needs both URLs to be
        // non-empty, and a single missing one logs "empty".
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptUrl)) {
            Logger.e("QMVideoView", "playUrl is exist when activity create");
        } else {
            Logger.e("QMVideoView", "playUrl is empty when activity create");
        }
    }

    /**
     * Static so that code without an activity reference can end the load timer. It stops timer
     * 3373 and leaves 3375 running.
     */
    static void stopLoadEvent() {
        AnalyticsClient.getInstance().endTimer(3373);
    }

    /**
     * Applies the same category rule as init, but to loaded room info. Null info or category 29
     * leaves the orientation lock untouched.
     */
    void onRoomInfoLoaded(NewRoomInfoModel value) {
        if (value != null
                && value.categoryId != 29
                ) {
            getOrientationLockHelper().scheduleUnlock();
            getOrientationLockHelper().setLockOnPause(true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("ss:SSS");

    @Override
    public void initControllers() {
        long current = System.currentTimeMillis();
        // The room id is set before the controller is registered, so the controller already holds
        // it when registered.
        activityController = new RecreationActivityController(this);
        activityController.setRoomId(roomId);
        addController(activityController, RecreationActivityContract.RecreationPresenterContract.class);
        LiveSwitchController liveSwitchController = new LiveSwitchController(this);
        // The cached room list is seeded from whether the screen was opened from home and from the
        // raw live-switch string. Either value may be its default if the intent lacked it.
        liveSwitchController.setCachedRooms(fromHome, liveSwitch);
        addController(liveSwitchController, LiveSwitchContract.LiveSwitchView.class);
        playerController = new RecreationPlayerController(this);
        // The portrait extra serves as the loading cover URL, so the cover shows before the stream
        // starts.
        playerController.setLoadingCoverUrl(portrait);
        playerController.setPlayUrl3(playUrl);
        playerController.setEncryptedPlayUrl(encryptUrl);
        addController(playerController, RecreationPlayerContract.RecreationControl.class);
        GiftPKController giftPKController = new GiftPKController(this);
        giftPKController.setShouldLockOrientation(screenOrientation);
        addController(giftPKController, GiftPKContract.View2.class);
        RecreationDanmuController recreationDanmuController = new RecreationDanmuController(this);
        // The danmu adapter is built with the activity context and attached before the controller
        // is registered.
        recreationDanmuController.setDanmuAdapter(new DanmuAdapter(getContext()));
        addController(recreationDanmuController, RecreationDanmuContract.RecreationDanmuView.class);
        addController(new PlayerFloatView(this), PlayerFloatContract.View2.class);
        addController(new LinkController(this), LinkContract.LinkView.class);
        GameRecreationMenuView gameMenuView = new GameRecreationMenuView(this);
        addController(gameMenuView, GameMenuContract.GameMenuView.class);

        // The game menu is handed over as an instance before showRoomError wires the menus on the
        // activity controller.
        activityController.setBottomMenu(gameMenuView);

        BottomLandMenuController landMenuController = new BottomLandMenuController(this);
        addController(landMenuController, BottomMenuContract.View2.class);

        activityController.showRoomError();
        LiveTopController liveTopController2 = new LiveTopController(this);
        // LiveTopController and the gift card controller each receive the game menu's contract
        // class before registration, not the menu instance.
        liveTopController2.navigateTo(GameMenuContract.GameMenuView.class);
        addController(liveTopController2, LiveTopContract.LiveTopView.class);
        RecreationGiftCardController recreationGiftCardController = new RecreationGiftCardController(this);
        recreationGiftCardController.closeScreen(GameMenuContract.GameMenuView.class);
        addController(recreationGiftCardController, RecreationGiftCardContract.View2.class);
        recreationDanmuController.bindGiftCard(RecreationGiftCardContract.View2.class);
        addController(new RecreationEnterRoomController(this), RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        MountsController mountsController = new MountsController(this);
        mountsController.attachBottomMenu(GameMenuContract.GameMenuView.class);
        addController(mountsController, MountsContract.View2.class);
        addController(new OtherEventView(this), OtherEventContract.View2.class);
        VerGiftBagListController verGiftBagListController = new VerGiftBagListController(this);
        addController(verGiftBagListController, GiftBagListContract.GiftBagView.class);
        GiftBagListController giftBagController = new GiftBagListController(this);
        addController(giftBagController, GiftBagContract.Callback.class);
        actionController = new RecreationActionView(this);
        actionController.setGameMenuViewClass(GameMenuContract.GameMenuView.class);
        addController(actionController, RecreationActionContract.ViewContract.class);
        addController(new BigActionController(this), BigActionContract.BigActionView.class);
        LottoController lotteryController = new LottoController(this);
        // The lottery and red packet controllers receive the danmu controller instance itself, not
        // its contract class.
        lotteryController.setDanmuController(recreationDanmuController);
        addController(lotteryController, LottoContract.View2.class);
        ColorDanmuController colorDanmuController = new ColorDanmuController(this);
        addController(colorDanmuController, ColorDanmuContract.ColorDanmuViewContract.class);
        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(GameMenuContract.GameMenuView.class);
        addController(giftAnimController, GiftAnimContract.GiftAnimView.class);
        RedPacketViewController redPacketViewController = new RedPacketViewController(this);
        redPacketViewController.onBottomMenuAttached(recreationDanmuController);
        addController(redPacketViewController, RedPacketContract.View2.class);
        RecreationGiftAcrossController giftAcrossController = new RecreationGiftAcrossController(this);
        // The gift-across controller is linked to both the activity controller's contract and the
        // landscape menu's contract before it is registered.
        giftAcrossController.openPage(RecreationActivityContract.RecreationPresenterContract.class);
        giftAcrossController.closePage(BottomMenuContract.View2.class);
        addController(giftAcrossController, RecreationGiftAcrossContract.View2.class);
        EndViewController endViewController = new EndViewController(this);
        // The end view is linked to the landscape menu contract and to the game menu contract
        // before registration.
        endViewController.replaceWith(BottomMenuContract.View2.class);
        endViewController.navigateTo(GameMenuContract.GameMenuView.class);
        addController(endViewController, EndViewContract.View2.class);
        addController(new MorePanel(this), MorePanelContract.MorePanelView.class);
        addController(new HeartDrawerController(this), HeartDrawerContract.HeartDrawerContractView.class);
        PortalViewController portalViewController = new PortalViewController(this);
        portalViewController.bindBigActionView(RecreationActivityContract.RecreationPresenterContract.class);
        addController(portalViewController, PortalContract.PortalView.class);

        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setRoomType(2);
        addController(floatWindowController, FloatWindowContract.FloatWindowView.class);

        addController(new HorScreenDanmuController(this), HorScreenDanmuContract.HorDanmuContractView.class);
        addController(new FirstMoreFunctionView(this), MoreFunctionContract.MoreFunctionView.class);
        addController(new MoreFunctionController(this), SecondMoreFunctionContract.SecondMoreFunctionView.class);
        addController(new ThirdFunctionController(this), ExtraFunctionContract.ExtraFunctionView.class);
        addController(new BaseGuessController(this), GuessContract.GuessView2.class);
        addController(new BaoxiangController(this), BoxContract.View2.class);
        addController(new SeedController(this), SeedContract.SeedView.class);
        // The timing is taken before the binding block below, so those calls are not counted in
        // the "initController" cost.
        String costLog = "initController: " + (System.currentTimeMillis() - current) + "ms";
        Logger.log("loadTime", (Object) costLog);
        loadTimeLogs.add(costLog);
        // These bindings run after every controller is registered, so each contract class named
        // here already has a controller behind it.
        recreationDanmuController.bindBottomMenu(GameMenuContract.GameMenuView.class);
        recreationDanmuController.bindGameAroundMenu(BottomMenuContract.View2.class);
        gameMenuView.openActivity(RecreationDanmuContract.RecreationDanmuView.class);
        landMenuController.findDanmuController(RecreationDanmuContract.RecreationDanmuView.class);

        // The vertical gift bag list is linked to the game menu, gift card and danmu contracts
        // only after all three are registered.
        verGiftBagListController.startActivity(GameMenuContract.GameMenuView.class);
        verGiftBagListController.startActivityForResult(RecreationGiftCardContract.View2.class);
        verGiftBagListController.openFragment(RecreationDanmuContract.RecreationDanmuView.class);
    }

    @Override
    public void onFirstFocus() {
        super.onFirstFocus();
        // Outside release builds, the timings collected so far are joined once into a text block,
        // one per line. A click on tv_fennevel_no shows that block, and entries added after first
        // focus are not included.
        if (!"release".equals(AppEnv.getBuildType())) {
            StringBuilder builder = new StringBuilder();
            for (String log : loadTimeLogs) {
                builder.append(log).append("\n");
            }
            findViewById(R.id.tv_fennevel_no).setOnClickListener(new RecreationClickListener(this, builder));

        }
    }

    /**
     * Shows the joined timings in a confirm dialog with a single positive button that uses a
     * shared click listener.
     */
    void showDebugDialog(StringBuilder builder, View v) {
        AwesomeDialog.newConfirmBuilder(getContext()).setMessage(builder.toString())
                .setPositiveButton("关闭", RecreationDialogClickListener.INSTANCE)
                .build().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cash red packet cache is cleared on every pause, so it is empty each time the room
        // resumes.
        RedPacketCache.getInstance().clearCashPackets();
    }


    /**
     * Field initializers run at construction, before onCreate, so the list exists for the first
     * add even though it is declared below where it is used.
     */
    private List<String> loadTimeLogs = new ArrayList<>();

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        // Fetched lazily so that controllers calling this before init still get the single
        // per-activity instance that init configures.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        return roomViewModel;
    }

    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        // Fetched on first call and reused afterwards. The provider returns the same instance for
        // this activity either way.
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getRoomTitle() {
        // Returns the room number from the intent, not a title from room info, and returns null if
        // that extra was missing.
        return roomNo;
    }

    @Override
    public int getStatus() {
        // Returns the category id from the intent, not a status value from room info.
        return categoryId;
    }

    /**
     * The room this screen shows, as its view model holds it.
     */
    public RoomViewModel getRoomInfo() {
        return getRoomViewModel();
    }

    /**
     * The title of the loaded room, or "" before the room info has arrived.
     */
    public String getRoomName() {
        NewRoomInfoModel info = getRoomViewModel().getRoomInfo();
        return info != null && info.title != null ? info.title : "";
    }

    @Override
    public void notifyFinishing() {
        super.notifyFinishing();
        // TelleNex releases its hold on this activity only after the parent's finishing work has
        // run.
        TelleNex.INSTANCE.release(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is posted to EventBus as an ImMessageDialog result, whatever its request
        // code.
        super.onActivityResult(requestCode, resultCode, data);

        ImMessageDialog.ActivityResult event = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: " + event);
        EventBus.getDefault().post(event);

        // Only request code 1 with RESULT_OK counts as a recharge. A missing intent or a missing
        // "charge_money" extra forwards 0, so the action view always receives a number.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int data1 = 0;
            if (data != null) {
                data1 = data.getIntExtra("charge_money", 0);
            }
            actionController.onRecharged(data1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets the fullscreen window flag and portrait clears it. Any other orientation
        // value leaves the window flags as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏时设置参数
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //退出全屏时设置参数
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean interceptBackPress() {
        // While the analytics switch is enabled, back toggles orientation and is consumed.
        // Otherwise the parent decides how back is handled.
        if (AnalyticsSwitch.isEnabled()) {
            getOrientationLockHelper().toggleOrientation();
            return true;
        }
        return super.interceptBackPress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the screen is being cast, the volume keys also adjust the cast volume. The event
        // is still passed to super in every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (ShootScreenManager.getInstance().isCasting()) {
                    ShootScreenManager.getInstance().adjustVolume(true);
                }
                break;
            default:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (ShootScreenManager.getInstance().isCasting()) {
                    ShootScreenManager.getInstance().adjustVolume(false);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinish() {
        // Pairs with the registration in init. Skipping this call leaves the receiver registered
        // after finish.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public LogEventModel process(@NonNull LogEventModel model) {
        // For example, roomId 1234 with a null roomNo gives rid "1234", no "null", and a URL made
        // from the url_room string followed by "1234". rcat is the category as text.
        model.url = getString(R.string.url_room) + roomId;
        model.rid = roomId + "";
        model.no = roomNo + "";
        model.rcat = String.valueOf(categoryId);
        return model;
    }

    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        // Created on first call with this activity, so init, onRoomInfoLoaded and
        // interceptBackPress all share one helper.
        if (orientationLockHelper == null) {
            orientationLockHelper = new OrientationLockHelper(this);
        }
        return orientationLockHelper;
    }

    private void trackPageParams() {
        // The page params are keyed by the same URL that process builds, with rid, no and rcat
        // formatted the same way, so both sources report matching values.
        String url = getString(R.string.url_room) + roomId;
        AnalyticsClient.getInstance().addPageParam(url, new Pair<String, Object>("rid", roomId + ""));
        AnalyticsClient.getInstance().addPageParam(url, new Pair<String, Object>("no", roomNo + ""));
        AnalyticsClient.getInstance().addPageParam(url, new Pair<String, Object>("rcat", String.valueOf(categoryId)));
    }

    @Override
    public void applySkin() {
        // Every skin change switches to the night skin, whatever skin was requested.
        NightModeUtils.switchToNightSkin();
    }
}
