/*
 * Runs the game live room screen. ARouter opens it by route path and fills its fields from intent
 * extras; init then keeps the screen on, reconnects the socket if it is down and hands over to the
 * base activity. initControllers builds the feature controllers and registers each under a
 * contract interface class, and controllers reach one another through those classes and
 * getService. The injected extras feed a lazily built RoomViewModel and the RoomInfo getters, and
 * a shared-preferences flag records whether the user has finished a first visit.
 */
package com.cydezo.module.live_room.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomInfo;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.game.GameActionContract;
import com.cydezo.module.live_room.controller.action.game.GameActionViewImpl;
import com.cydezo.module.live_room.controller.activity.game.GameLiveActivityController;
import com.cydezo.module.live_room.controller.activity.game.GameLiveContract;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderController;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.GameDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuContract;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuController;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomView;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishContract;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuController;
import com.cydezo.module.live_room.controller.game_rank.RankContract;
import com.cydezo.module.live_room.controller.game_rank.RankView;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_across.game.GameGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.game.GameGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.VerGiftBagListController;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardController;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.guess.GuessController;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.lotto.LottoController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventView;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerController;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.portal.PortalViewController;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketViewController;
import com.cydezo.module.live_room.controller.screenshot.ScreenShotContract;
import com.cydezo.module.live_room.controller.screenshot.ScreenShotController;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.seed.SeedController;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarUiController;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuContract;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuController;
import com.cydezo.module.live_room.util.NightModeUtils;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.TelleNex;

import la.ixlevel.live.socket.SocketConnectionManager;
import skin.support.widget.SkinCompatSupportable;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.analytics.util.PrefsHelper;
import tv.fennevel.arch.ControllerActivity;

/**
 * 游戏直播间
 */
@Route(path = "/liveroom/gamelive")
public class GameLiveActivity extends ControllerActivity implements RoomInfo, OrientationLockProvider, SkinCompatSupportable {
    /**
     * Both view models are created on first request and cached; the two getters below are the only
     * places in this class that create them.
     */
    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;

    /**
     * Preference file name and key for the first-visit flag, shared by isLive and
     * markFirstEnterDone so both read and write the same entry.
     */
    public static final String spFirstEnterLiveGame = "sp_first_enter_live_game";
    public static final String keyFirstEnterLiveGame = "key_first_enter_live_game";

    /**
     * Filled by the generated injector from the extra of the same name; when an extra is missing,
     * the int and boolean fields keep their current value (0 or false on a fresh activity) while
     * the String fields become null.
     */
    @Autowired(name = "game_anchorUid")
    int anchorUid;
    @Autowired(name = "game_no")
    String gameNo;
    @Autowired(name = "game_live_room_nickname")
    String liveRoomNickname;
    @Autowired(name = "game_live_room_category_id")
    int  categoryId;
    @Autowired(name = "game_live_room_category_name")
    String categoryName;
    @Autowired(name = "game_play_url")
    String playUrl;
    @Autowired(name = "game_encrypt_url")
    String encryptUrl;
    @Autowired(name = "game_liveroom_portrait")
    String liveRoomPortrait;
    @Autowired(name = "liveroom_play_type")
    int playType;
    // 是否回放
    @Autowired(name = "game_live_room_is_vod")
    boolean isVod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_live;
    }

    /**
     * Timers 3373 and 3375 start before super.onCreate, so their span includes the base class's
     * creation work; 3373 is stopped in onFirstFocus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsClient.getInstance().startTimer(3373);
        AnalyticsClient.getInstance().startTimer(3375);
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: injection comes before getRoomViewModel, because the view model copies the
     * injected fields once and is then cached, so calling it earlier would freeze default values
     * into it. super.init runs last so anything it triggers sees the injected fields and a ready
     * view model.
     */
    @Override
    public void init() {
        getOrientationLockHelper().scheduleUnlock();
        // Start time for the duration logged below under the loadTime tag; an init taking 42 ms
        // logs "init: 42ms".
        long s = System.currentTimeMillis();
        ARouter.getInstance().inject(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomViewModel = getRoomViewModel();
        // checkLink is asked for only when the socket reports no connection, so an open link is
        // left alone.
        if (!SocketConnectionManager.getInstance().isConnected()){
            SocketConnectionManager.getInstance().checkLink();
        }
        super.init();

        Logger.d("loadTime", (Object) ("init: " + (System.currentTimeMillis() - s) + "ms"));
        // The "exist" message needs both URLs non-empty, so a play URL with an empty encrypted URL
        // still logs the "empty" message; both cases log at error level.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptUrl)) {
            Logger.e("QMVideoView","playUrl is exist when activity create");
        } else {
            Logger.e("QMVideoView","playUrl is empty when activity create");
        }
    }

    /**
     * Creates the helper on first call and reuses it afterwards; lock-on-pause is set only at
     * creation, so every caller, including the scheduleUnlock call at the top of init, gets the
     * same configured instance.
     */
    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        if (orientationLockHelper == null) {
            orientationLockHelper = new OrientationLockHelper(this);
            orientationLockHelper.setLockOnPause(true);
        }
        return orientationLockHelper;
    }

    private OrientationLockHelper orientationLockHelper;

    /**
     * Each addController call registers a controller under a contract class, and the bind calls
     * and getService lookups below refer to controllers by those classes. Elapsed time is logged
     * under loadTime in the same way as init.
     */
    @Override
    public void initControllers() {
        long s = System.currentTimeMillis();
        // 播放器逻辑
        GameLivePlayerController playerController = new GameLivePlayerController(this);
        // The player receives both the plain and the encrypted URL from the extras; either may be
        // null if the launcher left that extra out.
        playerController.setPlayUrl2(playUrl);
        playerController.setEncryptedUrl(encryptUrl);
        addController(playerController, GamePlayerContract.GamePlayerView.class);

        // 直播间Activity相关逻辑
        GameLiveActivityController activityController = new GameLiveActivityController(this);
        // The room id given to the activity controller is the anchor uid extra, the same value
        // getRoomId returns.
        activityController.setRoomId(anchorUid);
        addController(activityController, GameLiveContract.GameLiveContractView.class);
        // 功能按钮区
        ToolbarUiController toolbarUiController = new ToolbarUiController(this);
        addController(toolbarUiController, ToolbarContract.ToolbarView.class);
        // 聊天区
        GameDanmuController danmuController = new GameDanmuController(this);
        danmuController.setDanmuAdapter(new GameDanmuAdapter(getContext()));
        addController(danmuController, GameDanmuContract.GameDanmuView.class);
        // 其他事件
        OtherEventView otherEventView = new OtherEventView(this);
        addController(otherEventView, OtherEventContract.View2.class);
        // 输入框
        GameBottomMenuController gameBottomMenuController = new GameBottomMenuController(this);
        addController(gameBottomMenuController, GameBottomMenuContract.GameBottomMenuViewContract.class);
        // 礼物卡片区
        GameGiftCardController giftCardController = new GameGiftCardController(this);
        addController(giftCardController, GameGiftCardContract.View2.class);
        // These calls pass contract classes rather than controller objects, so each link goes
        // through the class a controller is registered under.
        giftCardController.closeScreen(GameBottomMenuContract.GameBottomMenuViewContract.class);
        danmuController.bindGiftCard(GameGiftCardContract.View2.class);

        // 直播间-横屏聊天区
        GameHorDanmuController horDanmuController = new GameHorDanmuController(this);
        horDanmuController.bindAroundMenu(GameAroundMenuContract.GameAroundMenuScreen.class);
        addController(horDanmuController, GameHorDanmuContract.ContractView.class);

        // 天空礼物显示区 （横屏）
        GameGiftAcrossController giftAcrossController = new GameGiftAcrossController(this);
        giftAcrossController.openPage(GameLiveContract.GameLiveContractView.class);
        giftAcrossController.closePage(GameAroundMenuContract.GameAroundMenuScreen.class);
        addController(giftAcrossController, GameGiftAcrossContract.View2.class);

        // 进房逻辑
        GameEnterRoomView gameEnterRoomView = new GameEnterRoomView(this);
        addController(gameEnterRoomView, GameEnterRoomContract.View2.class);
        // 坐骑显示区
        MountsController mountsController = new MountsController(this);
        mountsController.attachBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        addController(mountsController, MountsContract.View2.class);
        // 周边信息菜单栏 （横屏）
        GameAroundMenuController aroundMenuController = new GameAroundMenuController(this);
        addController(aroundMenuController, GameAroundMenuContract.GameAroundMenuScreen.class);

        // 礼物礼包列表Ui
        VerGiftBagListController giftBagListController = new VerGiftBagListController(this);
        addController(giftBagListController, GiftBagListContract.GiftBagView.class);

        // 礼物显示区
        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        addController(giftAnimController, GiftAnimContract.GiftAnimView.class);

        // 送礼页面Ui
        GiftBagListController giftBagController = new GiftBagListController(this);
        addController(giftBagController, GiftBagContract.Callback.class);

        // 排行榜
        RankView rankView = new RankView(this);
        addController(rankView, RankContract.RankViewContract.class);

        // 点亮按钮区
        GameActionViewImpl octorActionView = new GameActionViewImpl(this);
        octorActionView.setBottomMenuViewClass(GameBottomMenuContract.GameBottomMenuViewContract.class);

        // 主播头部信息
        AnchorHeaderController anchorHeaderController = new AnchorHeaderController(this);
        addController(anchorHeaderController, AnchorHeaderContract.AnchorHeaderView.class);

        // 点亮按钮区
        GameActionViewImpl actionController = new GameActionViewImpl(this);
        actionController.setBottomMenuViewClass(GameBottomMenuContract.GameBottomMenuViewContract.class);
        addController(actionController, GameActionContract.GameActionView.class);
        rankView.setActionCallback(actionController);

        // 大驾到/贵族到提示显示区
        BigActionController bigActionController = new BigActionController(this);
        addController(bigActionController, BigActionContract.BigActionView.class);

        // 竞猜
        GuessController guessController = new GuessController(this);
        addController(guessController, GuessContract.GuessView2.class);

        // 多次截屏
        ScreenShotController screenShotController = new ScreenShotController(this);
        addController(screenShotController, ScreenShotContract.ScreenShotView.class);

        // 红包
        RedPacketViewController redPacketViewController = new RedPacketViewController(this);
        // Red packet and lotto are handed the danmu controller object itself, not its contract
        // class.
        redPacketViewController.onBottomMenuAttached(danmuController);
        addController(redPacketViewController, RedPacketContract.View2.class);

        // Lotto
        LottoController lottoController = new LottoController(this);
        addController(lottoController, LottoContract.View2.class);
        lottoController.setDanmuController(danmuController);

        // 传送门 从直播频道转跳至其它
        PortalViewController portalViewController = new PortalViewController(this);
        portalViewController.bindBigActionView(GameLiveContract.GameLiveContractView.class);
        addController(portalViewController, PortalContract.PortalView.class);

        GameLiveFinishView gameLiveFinishView = new GameLiveFinishView(this);
        addController(gameLiveFinishView, GameLiveFinishContract.View.class);

        // 种子
        SeedController seedController = new SeedController(this);
        addController(seedController, SeedContract.SeedView.class);

        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setRoomType(1);
        addController(floatWindowController, FloatWindowContract.FloatWindowView.class);


        // 交叉依赖
        AnchorHeaderContract.AnchorHeaderView anchorView = getService(AnchorHeaderContract.AnchorHeaderView.class);
        if (anchorView != null) {
            anchorView.addStateListener(danmuController);
            anchorView.addStateListener(gameBottomMenuController);
        }
        // These cross-links run after every controller has been registered, so each contract class
        // they name already has a controller registered under it.
        danmuController.bindBottomMenu(GameBottomMenuContract.GameBottomMenuViewContract.class);
        danmuController.bindGameAroundMenu(GameAroundMenuContract.GameAroundMenuScreen.class);
        gameBottomMenuController.setDanmuViewClass(GameDanmuContract.GameDanmuView.class);
        aroundMenuController.findDanmuController(GameDanmuContract.GameDanmuView.class);
        giftBagListController.startActivity(GameBottomMenuContract.GameBottomMenuViewContract.class);
        giftBagListController.startActivityForResult(GameGiftCardContract.View2.class);
        giftBagListController.openFragment(GameDanmuContract.GameDanmuView.class);
        giftBagController.bindGameAroundMenu(GameAroundMenuContract.GameAroundMenuScreen.class);


        Logger.d("loadTime", (Object) ("initController: " + (System.currentTimeMillis() - s) + "ms"));
    }

    @Override
    public boolean interceptBackPress() {
        // While the analytics switch is on, back is consumed: the screen turns back to portrait
        // and the activity stays open. Otherwise the base class decides.
        if (AnalyticsSwitch.isEnabled()) {
            getOrientationLockHelper().toggleOrientation();
            return true;
        }
        return super.interceptBackPress();
    }


    /**
     * Stops timer 3373 after the base focus handling, so its span runs from before super.onCreate
     * to the first window focus.
     */
    @Override
    public void onFirstFocus() {
        super.onFirstFocus();
        AnalyticsClient.getInstance().endTimer(3373);
    }

    /**
     * The base finishing work runs first, then TelleNex releases this activity.
     */
    @Override
    public void notifyFinishing() {
        super.notifyFinishing();
        TelleNex.INSTANCE.release(this);
    }


    /**
     * Built once from the injected fields: the anchor uid as room id, the category id, the
     * nickname as title, the portrait as cover and the play type. ViewModelProviders returns the
     * same RoomViewModel across configuration changes, and because the cached field starts null on
     * a new activity instance, the setters run again there.
     */
    @Override
    @NonNull
    public RoomViewModel getRoomViewModel() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
            roomViewModel.setRoomId(anchorUid);
            roomViewModel.setCategoryId(categoryId);
            roomViewModel.setRoomTitle(liveRoomNickname);
            roomViewModel.setRoomCover(liveRoomPortrait);
            roomViewModel.setPlayerType(playType);
        }

        return roomViewModel;
    }

    /**
     * Activity-scoped and created on first request; unlike the room view model, it gets no setup
     * from the extras.
     */
    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }

    /**
     * While ShootScreenManager reports casting, volume up and down also adjust the cast volume.
     * Every key, volume or not, still goes to super.onKeyDown, so normal key handling is
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:  //音量增大
                if (ShootScreenManager.getInstance().isCasting()) {
                    ShootScreenManager.getInstance().adjustVolume(true);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量减小
                if (ShootScreenManager.getInstance().isCasting()) {
                    ShootScreenManager.getInstance().adjustVolume(false);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The RoomInfo getters answer from the injected extras: the room id is the anchor uid, the
     * title is game_no, the status is the category id and the name is the category name.
     */
    @Override
    public int getRoomId() {
        return anchorUid;
    }

    /**
     * The room this screen shows, as its view model holds it.
     */
    public RoomViewModel getRoomInfo() {
        return getRoomViewModel();
    }

    @Override
    public String getRoomTitle() {
        return gameNo;
    }

    @Override
    public int getStatus() {
        return categoryId;
    }

    @Override
    public String getRoomName() {
        return categoryName;
    }


    /**
     * Reapplies the skin to the danmu view and the gift list view, both looked up by their
     * contract classes.
     */
    @Override
    public void applySkin() {
        NightModeUtils.applySkin(getService(GameDanmuContract.GameDanmuView.class),
                getService(GiftBagListContract.GiftBagView.class));
    }

    /**
     * Reports the first-visit flag: true while the preference has never been written, because the
     * default is true, and false once markFirstEnterDone has stored false.
     */
    @Override
    public boolean isLive() {
        SharedPreferences prefs = PrefsHelper.getInstance().getPrefs(spFirstEnterLiveGame);
        return PrefsHelper.getInstance().getBoolean(prefs, keyFirstEnterLiveGame, true);
    }

    /**
     * Finishing the screen clears the first-visit flag, so isLive returns false on later visits.
     */
    @Override
    public void onFinish() {
        markFirstEnterDone();
    }


    /**
     * 标记为不是第一次进入直播间
     */
    private void markFirstEnterDone() {
        SharedPreferences prefs = PrefsHelper.getInstance().getPrefs(spFirstEnterLiveGame);
        // The write happens only while the flag is still true, so repeated finishes add no further
        // writes.
        if (PrefsHelper.getInstance().getBoolean(prefs, keyFirstEnterLiveGame, true)) {
            PrefsHelper.getInstance().put(prefs, keyFirstEnterLiveGame, false);
        }
    }

}
