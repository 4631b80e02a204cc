/*
 * Voice live room screen registered at an ARouter path, set up so it does not publish
 * (setPublisher(false), setAnchor(false)). init fills the annotated fields from the launch Intent,
 * copies them into the activity-scoped RoomViewModel and sets the stream view model flag before
 * handing over to the base init. initControllers builds each room controller and registers it
 * under a contract interface, and controllers refer to one another through those interface keys.
 * Later hooks fetch controllers again with getService, and a recharge result is passed to the
 * action controller kept in a field.
 */
package com.cydezo.module.live_room.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionView;
import com.cydezo.module.live_room.controller.activity.voice.VoiceActivity;
import com.cydezo.module.live_room.controller.activity.voice.VoiceActivityContract;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuController;
import com.cydezo.module.live_room.controller.box.BaoxiangController;
import com.cydezo.module.live_room.controller.box.BoxContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuController;
import com.cydezo.module.live_room.controller.danmu.adapter.GorgeousDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuContract;
import com.cydezo.module.live_room.controller.danmu.voice.VoiceDanmuController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomController;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.VerGiftBagListController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController;
import com.cydezo.module.live_room.controller.mounts.ConstraintMountsController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerContract;
import com.cydezo.module.live_room.controller.player.voice.VoicePlayerView;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayController;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListUC;
import com.cydezo.module.live_room.util.StatusBarHelper;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.TelleNex;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.ControllerActivity;

@Route(path = "/liveroom/voice")
public class VoiceLiveActivity extends ControllerActivity{
    /**
     * Robust patch hook: every overridden method except getLayoutId first offers its call to
     * PatchProxy with a fixed id and returns early, doing none of its own work, when a patch
     * reports the call supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final int voiceMode = 0x01;

    /**
     * Filled from the launch Intent by the generated ARouter injector; anchorUid also serves as
     * the room id, and it stays 0 when the extra is absent.
     */
    @Autowired(name = "anchorUid")
    int anchorUid;
    @Autowired(name = "no")
    String roomNo;
    /**
     * Used as the room title in RoomViewModel.
     */
    @Autowired(name = "live_room_nickname")
    String nickname;
    /**
     * Stays 0 when the extra is absent, since the injector defaults to the field's current value.
     */
    @Autowired(name = "live_room_category_id")
    int categoryId;
    /**
     * The plain and encrypted stream addresses both go to the player; either is null if its extra
     * is missing.
     */
    @Autowired(name = "play_url")
    String playUrl;
    @Autowired(name = "encrypt_url")
    String encryptUrl;
    /**
     * Passed on as both the room cover and the player's portrait.
     */
    @Autowired(name = "LIVEROOM_PORTRAIT")
    String liveRoomPortrait;

    /**
     * Kept so onActivityResult can forward recharge amounts; it is null until initControllers
     * runs.
     */
    private RecreationActionView actionController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Layout resource handed to the base class.
        return R.layout.activity_voice_live;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarLightMode(this, false);
        // Injection has to come first: the view model setup below reads the fields it fills.
        ARouter.getInstance().inject(this);

        // ViewModelProviders scopes the model to this activity, so any later lookup of
        // RoomViewModel with this activity returns this same instance.
        RoomViewModel viewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        viewModel.setRoomId(anchorUid);
        viewModel.setCategoryId(categoryId);
        viewModel.setRoomTitle(nickname);
        viewModel.setRoomCover(liveRoomPortrait);
        // Sets the stream view model's flag to true before the base init runs.
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).getFlag().setValue(true);

        // Called last so the window flags, injected fields and view model values are already in
        // place.
        super.init();
    }

    @Override
    public void initControllers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Room presenter, keyed by the room id taken from the anchorUid extra.
        VoiceActivity vp = new VoiceActivity(this);
        vp.setRoomId(anchorUid);
        addController(vp, VoiceActivityContract.VoicePresenter.class);

        // The player gets the cover portrait and both stream addresses before it is registered.
        VoicePlayerView spv = new VoicePlayerView(this);
        spv.setPortrait(liveRoomPortrait);
        spv.setSrc(playUrl);
        spv.setEncryptedSrc(encryptUrl);
        addController(spv, VoicePlayerContract.PlayerVoiceKey.class);

        addController(new VoiceDisplayController(this), VoiceDisplayContract.View2.class);

        FloatWindowController dc = new FloatWindowController(this);
        dc.setRoomType(3);
        addController(dc, FloatWindowContract.FloatWindowView.class);
        VoiceBottomMenuController vbmc = new VoiceBottomMenuController(this);
        addController(vbmc, VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // The presenter holds the bottom menu instance directly, while the controllers below reach
        // it through its contract class.
        vp.setBottomMenu(vbmc);
        LiveTopController topController = new LiveTopController(this);
        // Points the top bar at the bottom menu's contract key, which is registered just above.
        topController.navigateTo(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(topController, LiveTopContract.LiveTopView.class);

        addController(new VerGiftBagListController(this), GiftBagListContract.GiftBagView.class);
        VoiceLinkListUC vulc = new VoiceLinkListUC(this);
        // Configured as a non-anchor here, and the stream controller below is set not to publish.
        vulc.setAnchor(false);
        addController(vulc, VoiceLinkListContract.VoiceLinkListView.class);
        VoiceStreamPushController vspc = new VoiceStreamPushController(this);
        vspc.setPublisher(false);
        addController(vspc, VoiceStreamPushContract.VoiceStreamPushView.class);
        addController(new HeartDrawerController(this), HeartDrawerContract.HeartDrawerContractView.class);
        addController(new RecreationGiftAcrossController(this), RecreationGiftAcrossContract.View2.class);
        addController(new ColorDanmuController(this), ColorDanmuContract.ColorDanmuViewContract.class);

        // Gift card, mounts, danmu, gift animation and action controllers are each tied to the
        // bottom menu through its contract key.
        RecreationGiftCardController rgc = new RecreationGiftCardController(this);
        rgc.closeScreen(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(rgc, RecreationGiftCardContract.View2.class);
        addController(new RecreationEnterRoomController(this), RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        ConstraintMountsController cmc = new ConstraintMountsController(this);
        cmc.attachBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(cmc, MountsContract.View2.class);
        VoiceDanmuController audioDanmuController = new VoiceDanmuController(this);
        audioDanmuController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        // 彩幕效果
        audioDanmuController.setDanmuAdapter(new GorgeousDanmuAdapter(getContext()));
        addController(audioDanmuController, VoiceDanmuContract.DanmuVoiceKey.class);

        // Ties danmu to the gift card key registered above.
        audioDanmuController.bindGiftCard(RecreationGiftCardContract.View2.class);
        GiftAnimController giftAnimController = new GiftAnimController(this);
        giftAnimController.bindBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(giftAnimController, GiftAnimContract.GiftAnimView.class);
        // Stored in a field for the recharge path in onActivityResult.
        actionController = new RecreationActionView(this);
        actionController.attachBottomMenu(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        addController(actionController, RecreationActionContract.ViewContract.class);
        addController(new BigActionController(this), BigActionContract.BigActionView.class);
        addController(new BaoxiangController(this), BoxContract.View2.class);

        // Runs after every controller is registered, so the danmu key it names is already present.
        vbmc.attachDanmu(VoiceDanmuContract.DanmuVoiceKey.class);
    }

    @Override
    public void onFirstFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFocus();
        // The lookup is null-checked, so the bottom menu's own first-focus handling runs only when
        // that controller is registered.
        VoiceBottomMenuContract.VoiceBottomMenuView vbmProxy = getService(VoiceBottomMenuContract.VoiceBottomMenuView.class);
        if (vbmProxy != null) {
            vbmProxy.onFirstFocus();
        }
    }

    @Override
    public void notifyFinishing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base finishing work runs before TelleNex.release is given this activity.
        super.notifyFinishing();
        TelleNex.INSTANCE.release(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8643, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // For every request code, the result goes to the base class, to TelleNex and, as an
        // ImMessageDialog.ActivityResult event, to EventBus subscribers.
        super.onActivityResult(requestCode, resultCode, data);
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
        ImMessageDialog.ActivityResult resultEvent = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(resultEvent);
        // Recharge finished: hand the charged amount to the action controller
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Zero is the default: a successful recharge with no data or no charge_money extra
            // still calls onRecharged(0), while an extra of 50 is passed on as 50.
            int chargeMoney = 0;
            if (data != null) {
                chargeMoney = data.getIntExtra("charge_money", 0);
            }
            // actionController is set by initControllers; this call assumes that has already run.
            actionController.onRecharged(chargeMoney);
        }
    }

}
