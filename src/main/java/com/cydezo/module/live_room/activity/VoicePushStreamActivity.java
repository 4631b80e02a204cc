/*
 * Publishing voice live screen: it takes the room identity from UserInfoCache instead of launch
 * extras, sets the stream controller as publisher and the link list as anchor. initControllers
 * registers the controllers under contract keys, including start, end and sound effect ones, and
 * the bottom-menu-bound controllers point at the push bottom menu key. First focus shows the start
 * panel and only then caches the root layout and countdown view, which back-press and exit
 * handling rely on. Back presses are intercepted while linking, where a confirmation dialog is
 * shown, or while the countdown is visible; onExitConfirmed hides the root's children and shows
 * the end view.
 */
package com.cydezo.module.live_room.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionView;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushActivity;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushContract;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuController;
import com.cydezo.module.live_room.controller.box.BaoxiangController;
import com.cydezo.module.live_room.controller.box.BoxContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuController;
import com.cydezo.module.live_room.controller.danmu.adapter.GorgeousDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomController;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController;
import com.cydezo.module.live_room.controller.mounts.ConstraintMountsController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.sound_effect.SoundEffectContract;
import com.cydezo.module.live_room.controller.sound_effect.SoundEffectController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayController;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListUC;
import com.cydezo.module.live_room.controller.voicepushend.VoiceStreamEndContract;
import com.cydezo.module.live_room.controller.voicepushend.VoiceStreamEndController;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartController;
import com.cydezo.module.live_room.util.StatusBarHelper;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.TelleNex;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.arch.ControllerActivity;

@Route(path = "/liveroom/push/voice")
public class VoicePushStreamActivity extends ControllerActivity {
    public static final String TAG = "VoicePushStreamActivity";
    /**
     * Robust patch hook checked at the top of every overridden method except getLayoutId; a
     * supported patch result replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int voiceMode = 0x01;

    /**
     * Found in onFirstFocus; onExitConfirmed walks its children, so that method must not run
     * before first focus.
     */
    private CoordinatorLayout wholeLayout;
    /**
     * Null until onFirstFocus; while it is null or not visible, the countdown check in
     * interceptBackPress does not block back presses.
     */
    private CountdownView countdownView;
    /**
     * Kept for the recharge path in onActivityResult; null until initControllers runs.
     */
    private RecreationActionView actionController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8645, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Status bar setup runs after the base onCreate.
        StatusBarUtil.setup(this);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the display on and makes the status bar transparent before the base init.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, false);
        super.init();
    }

    @Override
    public void initControllers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes getActivity returns a FragmentActivity; the model is scoped to that
        // activity, so later lookups with it return this same RoomViewModel.
        RoomViewModel viewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(RoomViewModel.class);
        // The room id is the cached user's own id, reused below for the room presenter.
        int anchorUid = UserInfoCache.getUserId();
        viewModel.setRoomId(anchorUid);
        viewModel.setRoomTitle(UserInfoCache.getNickname());
        viewModel.setRoomCover(UserInfoCache.getPortrait());
        // Stream view model flag set to true before any controller is registered.
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).getFlag().setValue(true);

        // Start and end controllers come first; onFirstFocus and onExitConfirmed later fetch them
        // by these keys.
        addController(new VoicePushStartController(this), VoicePushStartContract.VoicePushStartKey.class);
        addController(new VoiceStreamEndController(this), VoiceStreamEndContract.VoiceStreamEndView.class);
        VoiceStreamPushController vspc = new VoiceStreamPushController(this);
        // This screen publishes, so the stream controller is set as publisher.
        vspc.setPublisher(true);
        addController(vspc, VoiceStreamPushContract.VoiceStreamPushView.class);
        VoicePushActivity vp = new VoicePushActivity(this);
        vp.setRoomId(anchorUid);
        addController(vp, VoicePushContract.VoicePushPresenter.class);
        addController(new VoiceDisplayController(this), VoiceDisplayContract.View2.class);
        VoicePushBottomMenuController vbmc = new VoicePushBottomMenuController(this);
        addController(vbmc, VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        // The presenter holds the bottom menu instance; the other controllers use its contract
        // key.
        vp.setBottomMenu(vbmc);
        LiveTopController topController = new LiveTopController(this);
        // Top bar points at the push bottom menu key registered just above.
        topController.navigateTo(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        addController(topController, LiveTopContract.LiveTopView.class);
        addController(new HeartDrawerController(this), HeartDrawerContract.HeartDrawerContractView.class);
        addController(new RecreationGiftAcrossController(this), RecreationGiftAcrossContract.View2.class);
        addController(new ColorDanmuController(this), ColorDanmuContract.ColorDanmuViewContract.class);
        RecreationGiftCardController rgc = new RecreationGiftCardController(this);
        // Gift card, mounts, danmu, gift animation and action controllers all bind to the push
        // bottom menu key.
        rgc.closeScreen(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        addController(rgc, RecreationGiftCardContract.View2.class);
        addController(new RecreationEnterRoomController(this), RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        ConstraintMountsController cmc = new ConstraintMountsController(this);
        cmc.attachBottomMenu(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        addController(cmc, MountsContract.View2.class);
        VoiceDanmuController audioDanmuController = new VoiceDanmuController(this);
        audioDanmuController.bindBottomMenu(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        // 彩幕效果
        audioDanmuController.setDanmuAdapter(new GorgeousDanmuAdapter(getContext()));
        // Here danmu is bound to the gift card key before its own registration.
        audioDanmuController.bindGiftCard(RecreationGiftCardContract.View2.class);
        addController(audioDanmuController, VoiceDanmuContract.DanmuVoiceKey.class);
        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        addController(giftAnimController, GiftAnimContract.GiftAnimView.class);
        // Sound effect controller, registered only on this publishing screen.
        addController(new SoundEffectController(this), SoundEffectContract.SoundEffectView.class);
        VoiceLinkListUC vulc = new VoiceLinkListUC(this);
        // The link list acts as anchor here.
        vulc.setAnchor(true);
        addController(vulc, VoiceLinkListContract.VoiceLinkListView.class);
        actionController = new RecreationActionView(this);
        actionController.attachBottomMenu(VoicePushBottomMenuContract.VoicePushBottomMenuView.class);
        addController(actionController, RecreationActionContract.ViewContract.class);
        addController(new BigActionController(this), BigActionContract.BigActionView.class);
        addController(new BaoxiangController(this), BoxContract.View2.class);

        // Runs after the danmu key is registered above.
        vbmc.attachDanmu(VoiceDanmuContract.DanmuVoiceKey.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_push_stream;
    }

    @Override
    public void onFirstFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFocus();
        // Null-checked lookup: the start panel shows only if its controller is registered.
        VoicePushStartContract.VoicePushStartKey vpsk = getService(VoicePushStartContract.VoicePushStartKey.class);
        if (null != vpsk) {
            vpsk.showStartPanel();
        }
        // These lookups run after the base focus handling and after the start panel is shown.
        wholeLayout = findViewById(R.id.cl_voice_push_stream_whole);
        countdownView = findViewById(R.id.live_countdown_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Integer.TYPE is the same Class object as int.class.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8649, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the base class and TelleNex; no EventBus event is posted from this screen.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Recharge finished: hand the charged amount to the action controller
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Defaults to 0, so a successful recharge without data or without charge_money calls
            // onRecharged(0); an extra of 30 arrives as 30.
            int chargeMoney = 0;
            if (data != null) {
                chargeMoney = data.getIntExtra("charge_money", 0);
            }
            // Relies on initControllers having set actionController.
            actionController.onRecharged(chargeMoney);
        }
    }

    @Override
    public void notifyFinishing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyFinishing();
        // Switches NIM client notifications back on as the screen finishes, before TelleNex
        // releases this activity.
        NIMClient.toggleNotification(true);
        TelleNex.INSTANCE.release(this);
    }

    @Override
    public boolean interceptBackPress() {
        // A supported patch supplies the return value directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8651, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While the stream controller reports linking, back opens a confirmation dialog whose
        // positive listener is given this activity, and the press is intercepted whatever the user
        // then picks.
        VoiceStreamPushContract.VoiceStreamPushView vspv = getService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (vspv != null && vspv.isLinking()) {
            AwesomeDialog.newConfirmBuilder(getContext())
                    .setMessage(getContext().getString(R.string.take_exit_confirm_tips))
                    .setPositiveListener(new VoicePushStreamDialogClickListener(this))
                    .build()
                    .show();
            return true;
        }
        // A visible countdown swallows back presses with no dialog; for example, linking false and
        // countdown VISIBLE returns true.
        if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // Otherwise the base class decides.
            return super.interceptBackPress();
        }
    }

    /**
     * Exit path reachable from the dialog listener, which holds this activity; it needs
     * onFirstFocus to have run, since it reads wholeLayout without a null check.
     */
    final void onExitConfirmed(DialogInterface dialog, int which) {
        VoiceStreamPushContract.VoiceStreamPushView vspv = getService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (vspv != null) {
            // Shows the link panel first, if the stream controller is registered.
            vspv.showLinkPanel();
        }
        VoiceStreamEndContract.VoiceStreamEndView vsev = getService(VoiceStreamEndContract.VoiceStreamEndView.class);
        if (vsev != null) {
            // Every child of the root layout is set GONE before the end view is shown, and only
            // when the end controller is registered.
            for (int i = 0; i < wholeLayout.getChildCount(); i++) {
                wholeLayout.getChildAt(i).setVisibility(View.GONE);
            }
            vsev.showEndView();
        }
    }

}
