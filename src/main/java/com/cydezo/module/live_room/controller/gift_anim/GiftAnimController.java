/*
 * Drives the live room's gift, scene and noble-open animation layers and the gift card queue
 * behind them. The first call to hideAnimations, which playGiftAnimation and playSceneAnimation
 * also make, inflates the view stub once. That call wires together a gift player, a
 * GiftCardManager and the barrage panel listener; until then enqueueGift drops cards and
 * visibility changes do nothing. The container is shown only when three inputs agree: the attached
 * panel is closed, the enable flag set by the panel callbacks is on, and a show is requested.
 * EventBus registration in init2 is undone in onDestroy, which also marks the controller destroyed
 * so later enqueueGift and playGiftAnimation calls stop early.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.GiftAnimEvent;
import com.cydezo.biz.giftplay.Mp4AnimView;
import com.cydezo.biz.giftplay.GiftTask;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleOpenView;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.event.BooleanEvent;
import com.cydezo.module.live_room.util.DisplayModeUtil;
import com.cydezo.module_live_room.R;

import java.io.FileInputStream;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.BaseController;

/**
 * 礼物动画
 */
public class GiftAnimController extends BaseController<GiftAnimContract.GiftAnimPresenterContract> implements GiftCardManager.CardQueueListener, GiftAnimContract.GiftAnimView {
    private final String logTag = getClass().getSimpleName();

    /**
     * Runs GiftTasks over the inflated gift, svga and container views; it is null until
     * hideAnimations inflates the stub, so every use checks it.
     */
    private com.cydezo.biz.giftplay.GiftAnimController giftPlayer;
    private GiftCardManager giftManager;

    private FrameLayout animContainer;
    /**
     * Mirrors onAttachedChanged; while true the container stays GONE whatever else is requested.
     */
    private boolean isPanelOpen;

    /**
     * Set by setGiftEnabled, which the panel's clear and hide callbacks drive; it starts true so
     * gifts can show before any panel callback.
     */
    private boolean isGiftVisibleAllowed = true;
    /**
     * Set once in onDestroy; enqueueGift and playGiftAnimation check it and return.
     */
    private boolean isDestroyed;
    private BottomMenuContract.View2 bottomMenuItem;
    /**
     * Holds the scene animation view, not the gift svga view handed to the player;
     * playSceneAnimation plays svga scene files into it.
     */
    private SVGAImageView svgaGiftView;
    /**
     * Listener of the most recent mp4 scene view; cleared in onDestroy.
     */
    private Mp4AnimView.PlayerListener mp4Listener;
    /**
     * 包含 GiftView，礼物 svga 动画，场景动画
     */
    private ViewStub giftAnimStub;

    /**
     * Looked up and inflated lazily by ensureNobleView; once it is non-null the noble view has
     * been inflated.
     */
    private ViewStub nobleStub;
    private NobleOpenView nobleOpenView;


    public GiftAnimController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        // Needed for the two @Subscribe handlers below; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Only the stub is looked up here; its views are inflated on first use by hideAnimations.
        giftAnimStub = (ViewStub) findView(R.id.vs_gift_anim);
    }

    @Override
    public void autoBindPresenter() {
        new GiftAnimPresenter(this);
    }

    @Override
    public void hideAnimations() {
        // The stub is set to null after inflating, so every later call returns here and the views
        // are wired only once.
        if (giftAnimStub == null) {
            return;
        }
        giftAnimStub.inflate();
        GiftView giftView = (GiftView) findView(R.id.gift_view);
        // This local gift svga view goes to the player; the field assigned next is a different
        // view, used for scene animations.
        SVGAImageView svgaGiftView = (SVGAImageView) findView(R.id.svg_gift_view);
        this.svgaGiftView = (SVGAImageView) findView(R.id.svg_scene_animation_view);
        animContainer = (FrameLayout) findView(R.id.fl_gift_anim);
        giftPlayer = new com.cydezo.biz.giftplay.GiftAnimController(getContext(), giftView, svgaGiftView, animContainer);
        giftManager = new GiftCardManager();
        giftManager.setQueueListener(this);
        // When the player's queue drains, GiftAnimCallback calls hideGiftAnim to hide the
        // container.
        giftPlayer.setIdleListener(new GiftAnimCallback(this));
        // Starting filter comes from display mode; later changes arrive through the BooleanEvent
        // handler.
        giftPlayer.setOwnGiftsOnly(DisplayModeUtil.isSimplifyMode());
        LiveSwitchContract.LiveSwitchView view = findService(LiveSwitchContract.LiveSwitchView.class);
        if (view != null) {
            view.attachTouchView(animContainer);
        }

        // Set only if bindBottomMenu found a View2 before this first inflation; binding later does
        // not attach the panel listener.
        if (null != bottomMenuItem) {
            bottomMenuItem.showDanmuWidget(new PanelListener());
        }
        giftAnimStub = null;
    }

    final void hideGiftAnim() {
        setGiftVisible(false);
    }

    @Override
    public void onAttachedChanged(boolean open) {
        super.onAttachedChanged(open);
        isPanelOpen = open;
        if (animContainer != null) {
            // Opening the panel always hides the container; closing shows it again only if the
            // player still has work, so an idle container stays hidden.
            if (open) {
                setGiftVisible(false);
            } else {
                if (isPlaying()) {
                    setGiftVisible(true);
                }
            }
        }
    }

    @Override
    public void enqueueGift(GiftNotify giftNof) {
        if (isDestroyed) {
            return;
        }
        // Cards are dropped until hideAnimations has created the manager.
        if (giftManager != null) {
            RecreationPlayerContract.RecreationControl control = findService(RecreationPlayerContract.RecreationControl.class);
            if (control != null && control.getVideoView() != null) {
                // AR check is switched on for the recreation video view before each card is
                // queued, when that service and its video view exist.
                control.getVideoView().setARCheck(true);
            }
            giftManager.enqueueCard(giftNof);
        }
    }

    @Override
    public synchronized void playGiftAnimation(GiftConfig giftConfig, String userId) {
        hideAnimations();
        if (isDestroyed) {
            return;
        }
        setGiftVisible(true);
        if (giftPlayer != null) {
            GiftTask task = new GiftTask(giftConfig, userId);
            giftPlayer.enqueue(task);
        }
    }

    @Override
    public void playSceneAnimation(String location) {
        SceneAnimationConfigBean config = SceneAnimationCache.getConfig(location);
        // Unknown locations return before any inflation or visibility change.
        if (config == null) {
            return;
        }
        hideAnimations();
        setGiftVisible(true);
        if (config.isNotMp4Source()) {
            //svga scene animation
            if (svgaGiftView != null) {
                // Parse errors are caught and logged by message only, and no scene animation plays
                // for that call.
                FileInputStream is = SceneAnimationCache.openSvgaStream(BaseApplication.getContext(), location);
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    parser.parse(is, "", new SvgPlayerCallback(svgaGiftView, SceneAnimationCache.getSoundFile(BaseApplication.getContext(), location)));
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        } else {
            //mp4 scene animation
            final Mp4AnimView mp4View = new Mp4AnimView(getContext());
            mp4View.attachTo(animContainer);
            mp4Listener = new Mp4AnimView.PlayerListener() {
                @Override
                public void onRenderStart() {
                    mp4View.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError() {
                }
            };
            mp4View.setIPlayerListener(mp4Listener);
            mp4View.setVideoPath(SceneAnimationCache.getMp4Path(location, getContext()));
        }
    }

    @Override
    public void showNobleOpen(int id, String name, int level) {
        ensureNobleView();
        if (nobleOpenView != null) {
            // Id and level are passed as strings; the second and third extras are null.
            nobleOpenView.playWithExtras(String.valueOf(id), null, null, name, String.valueOf(level));
        }
    }

    @Override
    public void bindBottomMenu(Class<?> cls) {
        // Only a BottomMenuContract.View2 is kept; any other result is ignored and the previous
        // value stays.
        Object obj = findService(cls);
        if (obj instanceof BottomMenuContract.View2) {
            bottomMenuItem = (BottomMenuContract.View2) obj;
        }
    }

    @Override
    public void setGiftEnabled(boolean enable) {
        isGiftVisibleAllowed = enable;
        // Enabling shows the container only while the player is busy; enabling while idle, or any
        // disable, hides it.
        if (enable && isPlaying()) {
            setGiftVisible(true);
        } else {
            setGiftVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftAnimEvent event) {
        // Removing by message id cancels the pending timer and restarts the queue from its head;
        // it does nothing before inflation.
        if (giftManager != null) {
            giftManager.removeCardByMsgId(event.msgId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isDestroyed = true;
        if (giftPlayer != null) {
            giftPlayer.release();
        }
        if (giftManager != null) {
            // clearQueue also drops the manager's listener, so onQueueStateChanged is not called
            // afterwards.
            giftManager.clearQueue();
        }
        mp4Listener = null;
    }

    @Override
    public void onQueueStateChanged(boolean show) {
        // GiftCardManager calls this only when its queue has just emptied, with show false, so in
        // practice it hides the recreation control.
        RecreationPlayerContract.RecreationControl control = findService(RecreationPlayerContract.RecreationControl.class);
        if (control != null) {
            control.setVisible(show);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanEvent event) {
        if (giftPlayer != null) {
            // event.value becomes the own-gifts-only filter; ignored before inflation.
            giftPlayer.setOwnGiftsOnly(event.value);
        }
    }

    /**
     * Bound to the bottom menu's danmu widget; clear enables gifts and hide disables them, while
     * show and send leave state unchanged.
     */
    class PanelListener implements SendBarrageCallback {

        @Override
        public void onShow() {
        }

        @Override
        public void onClear() {
            setGiftEnabled(true);
        }

        @Override
        public void onSend() {
        }

        @Override
        public void onHide() {
            setGiftEnabled(false);
        }
    }

    private void setGiftVisible(boolean anim) {
        if (animContainer != null) {
            // All three must hold to show: panel closed, requested true and allowed true gives
            // VISIBLE; if any one fails the result is GONE.
            if (!isPanelOpen && anim && isGiftVisibleAllowed) {
                animContainer.setVisibility(View.VISIBLE);
            } else {
                animContainer.setVisibility(View.GONE);
            }
        }
    }

    private boolean isPlaying() {
        // False before inflation, since the player is created in hideAnimations.
        return giftPlayer != null && giftPlayer.isBusy();
    }

    private void ensureNobleView() {
        if (nobleStub == null) {
            nobleStub = (ViewStub) findView(R.id.vs_noble_open);
            nobleStub.inflate();
            nobleOpenView = (NobleOpenView) findView(R.id.view_noble_open);
            // The intro view is wired as the noble view's intro listener once, at inflation.
            nobleOpenView.setShowIntroViewListener((NobleOpenView.ShowIntroListener) findView(R.id.view_noble_open_intro));
        }
    }
}
