/*
 * Sets up the recreation live room screen. initView caches two overlay layouts, and onFirstVisible
 * subscribes to the player's playing state; the first value emitted makes onFirstRender queue
 * one-shot tasks on a main-thread Handler. Each task calls a package-private method here that
 * finds a room service with findService and acts on it only if the service exists. showRoomError
 * attaches DanmuPanelListener instances so that danmu panel hide and clear events toggle both
 * overlays together.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.activity.base.BaseLiveActivityController;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameMenuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Names RecreationActivityP as the presenter type. The inherited presenter field that
 * triggerAbEvent uses is typed as RecreationActivityView, which that class implements.
 */
@Presenter(RecreationActivityP.class)
public class RecreationActivityController extends BaseLiveActivityController<RecreationActivityContract.RecreationActivityView> implements RecreationActivityContract.RecreationPresenterContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both overlays are set in initView and always switched together by setLayoutVisible. They are
     * null until initView runs.
     */
    private ConstraintLayout crossGiftLayout;
    private ConstraintLayout enterRoomLayout;

    public RecreationActivityController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8929, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        crossGiftLayout = (ConstraintLayout) findView(R.id.cl_across_gift);
        enterRoomLayout = (ConstraintLayout) findView(R.id.cl_enter_room);
    }

    @Override
    public void onFirstVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8930, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFirstVisible();
        observePlayerData();
    }

    @Override
    public void showRoomError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8931, new Class[0], void.class).isSupported) {
            return;
        }
        // Two separate DanmuPanelListener instances are attached, one to the game menu's danmu
        // widget and one to the bottom menu's input. Either source firing onHide or onClear
        // toggles the same two overlays.
        GameMenuContract.GameMenuView gameMenuView = findService(GameMenuContract.GameMenuView.class);
        if (gameMenuView != null) {
            gameMenuView.showDanmuWidget(new DanmuPanelListener());
        }
        BottomMenuContract.View2 bottomMenu = findService(BottomMenuContract.View2.class);
        if (bottomMenu != null) {
            bottomMenu.addInputChangeListener(new DanmuPanelListener());
        }
    }

    @Override
    public void exitRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], void.class).isSupported) {
            return;
        }
        super.exitRoom();
        BottomMenuContract.View2 bottomMenu = findService(BottomMenuContract.View2.class);
        if (bottomMenu != null) {
            bottomMenu.hideDanmuInput();
        }
    }

    private void observePlayerData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8933, new Class[0], void.class).isSupported) {
            return;
        }
        // getActivityController() serves as the LiveData lifecycle owner, so values arrive only
        // while it is started, and the observer is dropped when it is destroyed. With no player
        // control registered, onFirstRender is never reached.
        RecreationPlayerContract.RecreationControl playerControl = findService(RecreationPlayerContract.RecreationControl.class);
        if (playerControl != null) {
            playerControl.getPlayingState().observe(getActivityController(), new FirstRenderObserver(this));
        }
    }

    /**
     * The playing argument is never read, so a first value of false triggers the setup exactly as
     * true does.
     */
    final void onFirstRender(Boolean playing) {
        // The setup below runs only once, on the first render
        if (!isLandscape) {
            // The inherited isLandscape field is the once-guard. It is set before anything is
            // posted, so later values, for example false then true, skip this block.
            isLandscape = true;
            long start = System.currentTimeMillis();
            // A no-argument Handler binds to the calling thread's Looper. LiveData delivers
            // observer callbacks on the main thread, so every task below runs on the UI thread in
            // post order after this method returns.
            uiHandler = new Handler();
            uiHandler.post(new LiveTopTask(this));
            uiHandler.post(new DanmuClearTask(this));
            // Posted at time t with 200 ms, this task is due at t+200. It therefore runs after
            // every zero-delay task below, even though they are posted later.
            uiHandler.postDelayed(new ActivityReadyTask(this), 200L);
            uiHandler.post(new HideBottomMenuTask(this));
            uiHandler.post(new ControllerClearTask(this));
            uiHandler.post(new GiftAcrossCancelTask(this));
            uiHandler.post(new RefreshGiftBagTask(this));
            // Unlike the posted tasks, this binding runs synchronously, so it finishes before
            // LiveTopTask or any other queued task runs.
            GiftBagContract.Callback screenChangeCallback = findService(GiftBagContract.Callback.class);
            if (screenChangeCallback != null) {
                screenChangeCallback.bindGameAroundMenu(BottomMenuContract.View2.class);
            }
            uiHandler.post(new LottoNotifyTask(this));
            uiHandler.post(new RedPacketTask(this));
            uiHandler.post(new PortalNotifyTask(this));
            uiHandler.post(new OtherEventTask(this));
            uiHandler.post(new AbTriggerTask(this));
            // The logged time covers only queuing the tasks and the synchronous binding, not the
            // tasks' own work, which runs after this method returns.
            Logger.log("loadTime", (Object) ("onFirstRender: " + (System.currentTimeMillis() - start) + "ms"));
        }
    }

    /**
     * Each helper looks up its service when its task runs, not when the task is posted. A service
     * registered in between is still found, and a missing one makes the step a no-op.
     */
    final void startLiveTop() {
        LiveTopContract.LiveTopView liveTopView = findService(LiveTopContract.LiveTopView.class);
        if (liveTopView != null) {
            liveTopView.refresh();
        }
    }

    final void clearDanmu() {
        RecreationDanmuContract.RecreationDanmuView danmuController = findService(RecreationDanmuContract.RecreationDanmuView.class);
        if (danmuController != null) {
            danmuController.onDanmuSetup();
        }
    }

    final void notifyActivityReady() {
        RecreationActivityContract.RecreationPresenterContract activityView = findService(RecreationActivityContract.RecreationPresenterContract.class);
        if (activityView != null) {
            activityView.hideLoading();
        }
    }

    final void hideBottomMenu() {
        GameMenuContract.GameMenuView gameMenuView = findService(GameMenuContract.GameMenuView.class);
        if (gameMenuView != null) {
            gameMenuView.dismiss();
        }
    }

    final void cancelGiftAcross() {
        RecreationGiftAcrossContract.View2 crossGiftView = findService(RecreationGiftAcrossContract.View2.class);
        if (crossGiftView != null) {
            crossGiftView.hideGiftPanel();
        }
    }

    final void refreshGiftBag() {
        GiftBagListContract.GiftBagView bagView = findService(GiftBagListContract.GiftBagView.class);
        if (bagView != null) {
            bagView.dismissView();
        }
    }

    final void notifyLotto() {
        LottoContract.View2 lottoView = findService(LottoContract.View2.class);
        if (lottoView != null) {
            lottoView.resetLotto();
        }
    }

    final void dispatchRedPacket() {
        RedPacketContract.View2 redpackView = findService(RedPacketContract.View2.class);
        if (redpackView != null) {
            redpackView.onViewCreated();
        }
    }

    final void notifyPortal() {
        PortalContract.PortalView portalView = findService(PortalContract.PortalView.class);
        if (portalView != null) {
            portalView.observeRoomInfo();
        }
    }

    final void dispatchOtherEvent() {
        OtherEventContract.View2 otherEvent = findService(OtherEventContract.View2.class);
        if (otherEvent != null) {
            otherEvent.subscribeMessages();
        }
    }

    final void triggerAbEvent() {
        // Unlike the helpers above, this does not go through findService. It relies on the
        // inherited presenter being set by the time AbTriggerTask runs.
        presenter.loadResources();
    }

    private void setLayoutVisible(boolean visible) {
        // PatchProxy takes Object arguments, so the boolean is boxed as a Byte of 1 or 0. This
        // method must run after initView, since both layouts are used without null checks.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8934,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (visible) {
            enterRoomLayout.setVisibility(View.VISIBLE);
            crossGiftLayout.setVisibility(View.VISIBLE);
        } else {
            enterRoomLayout.setVisibility(View.GONE);
            crossGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static class, so it can call setLayoutVisible on the enclosing controller. onSend
     * and onShow do nothing, onHide hides both overlays with GONE, and onClear makes them visible
     * again.
     */
    class DanmuPanelListener implements SendBarrageCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSend() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8948, new Class[0], void.class).isSupported) {
                return;
            }
            setLayoutVisible(false);
        }

        @Override
        public void onClear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8949, new Class[0], void.class).isSupported) {
                return;
            }
            setLayoutVisible(true);
        }
    }

}
