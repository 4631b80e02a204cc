/*
 * Controller for the game live room. It switches the portrait layout, keeps the gift area's top
 * margin in step with the anchor header, and defers most room features until the player first
 * renders. onFirstVisible finds the layouts, watches the player's loading state and listens to the
 * header; the first loading-state change posts a batch of tasks, each calling back into one
 * trigger or refresh method here. Each trigger method looks up one feature service and does
 * nothing if it is absent.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.activity.base.BaseLiveActivityController;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuContract;
import com.cydezo.module.live_room.controller.game_rank.RankContract;
import com.cydezo.module.live_room.controller.gift_across.game.GameGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuContract;
import com.cydezo.module.live_room.util.SystemUiHelper;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.ui.behavior.BehaviorUtils;
import tv.fennevel.ui.behavior.BelowAppBarBehavior;

/**
 * 游戏直播间
 */
@Presenter(GameLiveActivityPresenter.class)
public class GameLiveActivityController extends BaseLiveActivityController<GameLiveContract.GameLiveContractPresenter>
        implements GameLiveContract.GameLiveContractView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found in onFirstVisible and null before it, so onAttachedChanged and the margin methods rely
     * on that call having run.
     */
    private ConstraintLayout portraitContentLayout;
    private ConstraintLayout liveContentLayout;
    private ConstraintLayout giftContentLayout;
    private FrameLayout liveBarLayout;

    /**
     * Behavior taken from liveContentLayout; onAttachedChanged turns its custom measuring on while
     * the panel is open.
     */
    private BelowAppBarBehavior belowAppBarBehavior;
    /**
     * Starts at 48dp in pixels, for example 144 at density 3. shiftContentMargin replaces it with
     * the layout's current top margin only while it is 0; resetContentMargin restores it.
     */
    private int defaultTopMargin = DensityUtils.dpToPx(48.0F);
    private TextView seedAvailableText;
    /**
     * 是否已经展示了面板
     */
    private boolean isPortraitPanelOpen;
    /** 先加载直播画面，加载完成后再处理其他逻辑 */
    private boolean firstRender = true;

    public GameLiveActivityController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Returns null until onFirstVisible has found tv_seed_available.
     */
    @Override
    public TextView getSeedAvailableText() {
        return seedAvailableText;
    }

    /**
     * With showPanel true, hides the portrait content, gives liveContentLayout a transparent
     * background and sets the gift top margin to 0. With false, it restores them and uses a 48dp
     * margin.
     */
    @Override
    public void onAttachedChanged(boolean showPanel) {
        if (PatchProxy.proxy(new Object[]{new Byte(showPanel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8908,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Recorded first, so onPanelShift ignores header changes while the panel is open.
        isPortraitPanelOpen = showPanel;
        portraitContentLayout.setVisibility(showPanel ? View.GONE : View.VISIBLE);
        belowAppBarBehavior.setCustomMeasure(showPanel);
        liveContentLayout.setBackgroundResource(showPanel ? R.color.transparent : R.drawable.shape_game_danmu_list_bg);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) giftContentLayout.getLayoutParams();
        // Set straight to 0 or 48dp rather than defaultTopMargin, so any shift applied by the
        // header is dropped.
        lp.topMargin = showPanel ? 0 : DensityUtils.dpToPx(48.0F);
        super.onAttachedChanged(showPanel);

        // With the panel shown, the second immersive flag is true, and the third is false only
        // when the toolbar is visible. Without the panel, the third flag is false only when the
        // anchor header exists and is collapsed. A missing service gives true.
        if (showPanel) {
            ToolbarContract.ToolbarView gameLiveToolbarView = findService(ToolbarContract.ToolbarView.class);
            if (gameLiveToolbarView != null) {
                if (gameLiveToolbarView.isToolbarVisible()) {
                    SystemUiHelper.setImmersiveMode(getActivityController(), true,false);
                } else {
                    SystemUiHelper.setImmersiveMode(getActivityController(), true,true);
                }
            } else {
                SystemUiHelper.setImmersiveMode(getActivityController(), true, true);
            }
        } else {
            AnchorHeaderContract.AnchorHeaderView anchorHeaderView = findService(AnchorHeaderContract.AnchorHeaderView.class);
            if (anchorHeaderView != null) {
                if (anchorHeaderView.isExpanded()) {
                    SystemUiHelper.setImmersiveMode(getActivityController(), false,true);
                } else {
                    SystemUiHelper.setImmersiveMode(getActivityController(), false,false);
                }
            } else {
                SystemUiHelper.setImmersiveMode(getActivityController(), false,true);
            }
        }

    }

    @Override
    public void onFirstVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8909, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFirstVisible();

        // Hooks FirstRenderObserver to the player's loading state; its first change starts the
        // deferred feature tasks.
        observeSeedLive();

        liveContentLayout = (ConstraintLayout) findView(R.id.live_content);
        portraitContentLayout = (ConstraintLayout) findView(R.id.portrait_live_content);
        giftContentLayout = (ConstraintLayout) findView(R.id.layout_gift_content);
        seedAvailableText = (TextView) findView(R.id.tv_seed_available);
        liveBarLayout = (FrameLayout) findView(R.id.layout_live_bar);

        // Assumes liveContentLayout carries a BelowAppBarBehavior; the cast fails for any other
        // behavior type.
        belowAppBarBehavior = (BelowAppBarBehavior) BehaviorUtils.getBehavior(liveContentLayout);
        // 监听顶部开播信息展开合上的回调
        final AnchorHeaderContract.AnchorHeaderView anchorHeaderView = findService(AnchorHeaderContract.AnchorHeaderView.class);
        if (anchorHeaderView != null) {
            // The listener forwards every header state change to onPanelShift.
            anchorHeaderView.addStateListener(new GameAnchorPanelListener(this));
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) giftContentLayout.getLayoutParams();
        // Live bar height in pixels minus 40, so a 120px bar gives 80. If the bar has not been
        // laid out yet, getHeight is 0 and the margin becomes -40.
        lp.topMargin = liveBarLayout.getHeight() - 40;
    }

    /**
     * Moves the gift area only while the portrait panel is closed. fireConsumeRank true shifts it
     * down by payloadRank pixels; false puts it back at defaultTopMargin.
     */
    final void onPanelShift(boolean fireConsumeRank, int payloadRank) {
        if (!isPortraitPanelOpen) {
            if (fireConsumeRank) {
                shiftContentMargin(payloadRank);
            } else {
                resetContentMargin();
            }
        }
    }

    /**
     * 动态调整安全距离
     */
    private void shiftContentMargin(int shiftHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(shiftHeight)}, this, changeQuickRedirect, false, 8910,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (giftContentLayout == null) {
            return;
        }
        // Animates the margin change on giftContentLayout's next layout pass.
        TransitionManager.beginDelayedTransition(giftContentLayout);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) giftContentLayout.getLayoutParams();
        // For example, a defaultTopMargin of 144 and a shiftHeight of 60 give 204. Shifts never
        // add up, because each one starts from defaultTopMargin.
        if (defaultTopMargin == 0) {
            defaultTopMargin = lp.topMargin;
        }
        lp.topMargin = defaultTopMargin + shiftHeight;
    }

    /**
     * 重置间距
     */
    private void resetContentMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8911, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns early if onFirstVisible has not yet found the layout.
        if (giftContentLayout == null) {
            return;
        }
        TransitionManager.beginDelayedTransition(giftContentLayout);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) giftContentLayout.getLayoutParams();
        lp.topMargin = defaultTopMargin;
    }

    private void observeSeedLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8912, new Class[0], void.class).isSupported) {
            return;
        }
        GamePlayerContract.GamePlayerView gamePlayerView = findService(GamePlayerContract.GamePlayerView.class);
        if (gamePlayerView != null) {
            // Uses the activity as the lifecycle owner, so the observer is removed once the
            // activity is destroyed.
            gamePlayerView.getLoadingState().observe(getActivityController(), new FirstRenderObserver(this));
        }
    }

    /**
     * Runs only once. The first loading-state change, true or false, clears firstRender and posts
     * the start-up tasks; later changes return at once.
     */
    final void onFirstRender(Boolean success) {
        if (!firstRender) {
            return;
        }
        firstRender = false;
        long currentTimeMillis = System.currentTimeMillis();
        // new Handler() binds to the calling thread's looper. The tasks run in the order posted,
        // except ViewRefreshRunnable, which waits 200 ms and so runs after the others.
        uiHandler = new Handler();
        uiHandler.post(new PresenterTickRunnable(this));
        uiHandler.postDelayed(new ViewRefreshRunnable(this), 2 * 100);
        uiHandler.post(new GameRankRunnable(this));
        uiHandler.post(new GiftBarrageRunnable(this));
        uiHandler.post(new DanmuGameRunnable(this));
        uiHandler.post(new SeedRunnable(this));
        uiHandler.post(new HideBottomMenuTask(this));
        uiHandler.post(new CancelGiftAcrossTask(this));
        uiHandler.post(new RedPacketRunnable(this));
        uiHandler.post(new LottoRunnable(this));
        uiHandler.post(new OtherEventRunnable(this));
        uiHandler.post(new PortalRunnable(this));
        uiHandler.post(new PresenterRefreshRunnable(this));
        // Measures only the time spent posting the tasks, not running them.
        Logger.log("loadTime", (Object) ("onFirstRender: " + (System.currentTimeMillis() - currentTimeMillis) + "ms"));
    }

    /**
     * Asks whichever GameLiveContractView service is registered to hideLoading; in the base
     * controller, that makes the presenter enter the room.
     */
    final void refreshPresenterState() {
        GameLiveContract.GameLiveContractView contractView = findService(GameLiveContract.GameLiveContractView.class);
        if (contractView != null) {
            contractView.hideLoading();
        }
    }

    final void triggerGameRank() {
        // Each trigger method below follows the same pattern: find one service and call it,
        // skipping the call when the service is absent.
        RankContract.RankViewContract rankViewContract = findService(RankContract.RankViewContract.class);
        if (rankViewContract != null) {
            rankViewContract.inflateRankView();
        }
    }

    final void triggerGiftBarrage() {
        GameBottomMenuContract.GameBottomMenuViewContract gameBottomMenuViewContract = findService(GameBottomMenuContract.GameBottomMenuViewContract.class);
        if (gameBottomMenuViewContract != null) {
            gameBottomMenuViewContract.show();
        }
    }

    final void triggerDanmuGame() {
        GameDanmuContract.GameDanmuView gameDanmuView = findService(GameDanmuContract.GameDanmuView.class);
        if (gameDanmuView != null) {
            gameDanmuView.onDanmuSetup();
        }
    }

    final void triggerSeedPanel() {
        SeedContract.SeedView seedView = findService(SeedContract.SeedView.class);
        if (seedView != null) {
            seedView.showPopup(getActivityController(), null);
        }
    }

    /**
     * Hides the gift-across panel and dismisses the gift bag list; each step is skipped on its own
     * if its service is absent.
     */
    final void triggerGiftAcross() {
        GameGiftAcrossContract.View2 giftAcrossView2 = findService(GameGiftAcrossContract.View2.class);
        if (giftAcrossView2 != null) {
            giftAcrossView2.hideGiftPanel();
        }

        GiftBagListContract.GiftBagView giftBagView = findService(GiftBagListContract.GiftBagView.class);
        if (giftBagView != null) {
            giftBagView.dismissView();
        }
    }

    final void triggerGuess() {
        GuessContract.GuessView2 guess = findService(GuessContract.GuessView2.class);
        if (guess != null) {
            guess.hideGuess();
        }
    }

    final void triggerRedPacket() {
        RedPacketContract.View2 redPacketView = findService(RedPacketContract.View2.class);
        if (redPacketView != null) {
            redPacketView.onViewCreated();
        }
    }

    final void triggerLotto() {
        LottoContract.View2 lottoViewContract = findService(LottoContract.View2.class);
        if (lottoViewContract != null) {
            lottoViewContract.resetLotto();
        }
    }

    final void triggerOtherEvent() {
        OtherEventContract.View2 otherEventContract = findService(OtherEventContract.View2.class);
        if (otherEventContract != null) {
            otherEventContract.subscribeMessages();
        }
    }

    final void triggerPortal() {
        PortalContract.PortalView portalContract = findService(PortalContract.PortalView.class);
        if (portalContract != null) {
            portalContract.observeRoomInfo();
        }
    }

    /**
     * Has the presenter load its resources; this is the last task posted in onFirstRender.
     */
    final void refreshPresenter() {
        presenter.loadResources();
    }

    public void refreshView() {}
}
