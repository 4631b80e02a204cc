package com.cydezo.module.stream.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.lottery.dialog.LotteryWarnDialog;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.media.AudioConfig;
import com.cydezo.module.stream.media.PushOptions;
import com.cydezo.module.stream.media.QmLivePusher;
import com.cydezo.module.stream.media.VideoConfig;
import com.cydezo.module.stream.presenter.HorPushStreamPresenter;
import com.cydezo.module.stream.view.LiveRoomView;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.tellenex.ShareContent;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import io.reactivex.ObservableEmitter;
import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.widget.Callback;

/**
 * The landscape live screen, opened by the setup page (FaceShareView) with the push model as JSON
 * in "intent_push_model": pushes the camera to the model's address, shows the room's online count,
 * title and stream state, the chat (HorBottomView, fed by the presenter's danmu broadcasts), gifts
 * (AR gifts reach the pusher), trumpets, nobles and the lottery warning from the presenter, and offers flash,
 * beauty, camera, mirror and the end-of-live confirmation.
 */
@Route(path = "/stream/hor")
public class HorPushStreamActivity extends BaseCommActivity<HorPushStreamPresenter> implements LiveRoomView {
    private static final String TAG = "HorPushStreamActivity";

    @Autowired(name = "intent_push_model")
    String pushModelJson;

    private PushStreamModel pushStreamModel;
    private QmLivePusher livePusher;
    private ImageView focusView;
    private TextView roomText;
    private TextView onlineText;
    private TextView nobleText;
    private TextView titleText;
    private TextView streamInfoText;
    private TextView noticeText;
    private TextView hintText;
    private View loadingView;
    private View emptyView;
    private View optionPanel;
    private View closeInfoView;
    private TextView closeInfoText;
    private View rectifyView;
    private CheckBox flashCheck;
    private CheckBox beautyCheck;
    private CheckBox danmuCheck;
    private CheckBox moreCheck;
    private SlidingGiftContainer slidingGiftContainer;
    private TrumpetViewContainer trumpetContainer;
    private BeautyFacePopup beautyPopup;
    private LiveRectifyHelper rectifyHelper;
    private AlertDialog closeDialog;
    private boolean rectifying;
    private int beautyLevel = 2;

    /** Room ads in descending weight; an unparsable weight counts as 0. */
    static int compareByWeight(RoomAdsBean first, RoomAdsBean second) {
        return Integer.compare(parseWeight(second.weight), parseWeight(first.weight));
    }

    private static int parseWeight(String weight) {
        try {
            return TextUtils.isEmpty(weight) ? 0 : Integer.parseInt(weight.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.stream_activity_hor_push;
    }

    @Override
    public void initAllWidget() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(pushModelJson)) {
            pushStreamModel = JsonUtils.fromJson(pushModelJson, PushStreamModel.class);
            presenter.setPushStreamModel(pushStreamModel);
        }
        livePusher = findViewById(R.id.live_pusher);
        focusView = findViewById(R.id.image_focus);
        roomText = findViewById(R.id.tx_room);
        onlineText = findViewById(R.id.tv_online);
        nobleText = findViewById(R.id.tv_noble_count);
        titleText = findViewById(R.id.tvTitle);
        streamInfoText = findViewById(R.id.tv_stream_info);
        noticeText = findViewById(R.id.tv_notice);
        hintText = findViewById(R.id.tv_hint);
        loadingView = findViewById(R.id.layout_loading);
        emptyView = findViewById(R.id.layout_empty);
        optionPanel = findViewById(R.id.layout_options);
        closeInfoView = findViewById(R.id.layout_close_info);
        closeInfoText = findViewById(R.id.tv_close_info);
        rectifyView = findViewById(R.id.rectify_view);
        flashCheck = findViewById(R.id.iv_flash_state);
        beautyCheck = findViewById(R.id.iv_popsub_effect);
        danmuCheck = findViewById(R.id.check_danmu_switch);
        moreCheck = findViewById(R.id.check_more);
        slidingGiftContainer = findViewById(R.id.container_slid_gift);
        trumpetContainer = findViewById(R.id.container_trumpet_view);

        flashCheck.setOnCheckedChangeListener(new HorPushFlashCheckedListener(this));
        danmuCheck.setOnCheckedChangeListener(new HorPushDanmuCheckedListener(this));
        moreCheck.setOnCheckedChangeListener(new HorPushMoreCheckedListener(this));
        beautyCheck.setOnClickListener(new HorPushClickListener(this));
        findViewById(R.id.img_camera).setOnClickListener(new FourthClickForwarder(this));
        findViewById(R.id.tx_mes).setOnClickListener(new SecondClickForwarder(this));
        findViewById(R.id.iv_close).setOnClickListener(new ViewClickForwarder(this));
        livePusher.setOnClickListener(new ThirdClickForwarder(this));
        roomText.setOnLongClickListener(new HorPushStreamLongClickListener(this));
        hintText.setOnClickListener(new ClickForwarder(this));
        trumpetContainer.setOnViewContainerFreeListener(new HorPushTrumpetListener(this));

        rectifyHelper = new LiveRectifyHelper(this);
        rectifyHelper.setListener(new HorPushRectifyListener(this));
        if (pushStreamModel != null) {
            roomText.setText(String.valueOf(pushStreamModel.no));
            titleText.setText(pushStreamModel.title);
            rectifyHelper.setOwid(pushStreamModel.id);
        }
    }

    @Override
    public void clickView(View v) {
    }

    /** Starts pushing the model's address with the landscape video configuration. */
    private void startPush(PushStreamModel model) {
        if (model == null || TextUtils.isEmpty(model.streamPath) || livePusher.isPushing()) {
            return;
        }
        PushOptions options = PushOptions.backCameraOptions().setBeautyLevel(model.beautifyFaceType);
        beautyLevel = model.beautifyFaceType;
        livePusher.setCallbacks(new FpsCallback(this), new MediaCallbackForwarder(this));
        boolean started = livePusher.start(this, options, AudioConfig.defaultConfig(), VideoConfig.hdConfig(), model.streamPath,
                false, focusView, errorCode -> ToastUtils.show("推流出错(" + errorCode + ")"));
        setLiveState(started);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (livePusher != null && livePusher.isPushing() && !rectifying) {
            livePusher.resumePush();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (livePusher != null && livePusher.isPushing()) {
            livePusher.pausePush();
        }
    }

    @Override
    protected void onDestroy() {
        if (livePusher != null) {
            livePusher.release();
        }
        if (rectifyHelper != null) {
            rectifyHelper.release();
        }
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onButtonClick(null);
    }

    // ---- clicks forwarded by the listener classes of this package

    /** The close button: asks before ending the live. */
    void onButtonClick(View view) {
        if (closeDialog == null) {
            closeDialog = new AlertDialog.Builder(this)
                    .setMessage("确定结束直播吗？")
                    .setPositiveButton("结束直播", new HorPushEndLiveClickListener(this))
                    .setNegativeButton("继续直播", new HorPushContinueLiveClickListener(this))
                    .create();
        }
        closeDialog.show();
    }

    /** Confirmed: the push stops and the presenter closes the live, which shows the end info. */
    void onDialogClickA(DialogInterface dialog, int which) {
        dialog.dismiss();
        livePusher.pausePush();
        setLiveState(false);
        presenter.handleLiveClose(false);
    }

    void onDialogClickB(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void onSwitchClick(View view) {
        livePusher.flushPipeline();
    }

    /** The option in the more panel: mirrors or unmirrors the preview. */
    void onOptionClick(View view) {
        if (livePusher.isMirrored()) {
            livePusher.unmirrorPreview();
        } else {
            livePusher.mirrorPreview();
        }
    }

    /** A tap on the preview closes the more panel. */
    void onPreviewClick(View view) {
        moreCheck.setChecked(false);
    }

    void onFlashChecked(CompoundButton button, boolean checked) {
        livePusher.setFlash(checked);
        if (checked && !livePusher.isFlashOn()) {
            // The front camera has no flash.
            button.setChecked(false);
        }
    }

    void onDanmuChecked(CompoundButton button, boolean checked) {
        noticeText.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    void onMoreChecked(CompoundButton button, boolean checked) {
        optionPanel.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    void onBeautyClick(View view) {
        view.post(new DelayedViewRunnable(this, view));
    }

    /** Opens the beauty popup under view. */
    void showBeautyMenu(View view) {
        if (beautyPopup == null) {
            beautyPopup = new BeautyFacePopup(this, view);
            beautyPopup.setFilterListener(new WidgetIndexForwarder(this));
            beautyPopup.setValueListener(new WidgetProgressForwarder(this));
            beautyPopup.setStateListener(new WidgetStateForwarder(this));
        }
        beautyPopup.show();
    }

    void onPopupDismiss() {
        beautyCheck.setChecked(beautyLevel > 0);
    }

    void clearBeautyPopup() {
        beautyPopup = null;
        onPopupDismiss();
    }

    void onBeautyToggle(boolean enabled, String value) {
        beautyCheck.setChecked(enabled || beautyLevel > 0);
    }

    void setFilterType(int type) {
        livePusher.setBeauty(type);
        beautyLevel = type;
    }

    void setBeautyParam(int type, float value) {
        if (value > 0 && beautyLevel == 0) {
            beautyLevel = 2;
            livePusher.setBeauty(beautyLevel);
        }
    }

    /** The three beauty level texts: high, common, off; the chosen one is selected. */
    void selectBeautyHigh(TextView high, TextView common, TextView off, View view) {
        selectBeauty(3, high, common, off, high);
    }

    void selectBeautyCommon(TextView high, TextView common, TextView off, View view) {
        selectBeauty(2, high, common, off, common);
    }

    void selectBeautyOff(TextView high, TextView common, TextView off, View view) {
        selectBeauty(0, high, common, off, off);
    }

    private void selectBeauty(int level, TextView high, TextView common, TextView off, TextView chosen) {
        high.setSelected(chosen == high);
        common.setSelected(chosen == common);
        off.setSelected(chosen == off);
        setFilterType(level);
        beautyCheck.setChecked(level > 0);
    }

    /** Frame rate of the preview; a falling rate asks the anchor to lower the beauty. */
    void showBeautyTip(Float fps) {
        if (fps != null && fps > 0 && fps < 10 && beautyLevel > 0) {
            hintText.setText("当前设备性能不足，建议降低美颜");
            hintText.setVisibility(View.VISIBLE);
        }
    }

    /** A long press on the room number shows the stream details. */
    boolean onHintShow(View view) {
        streamInfoText.setVisibility(View.VISIBLE);
        return true;
    }

    void onHintHide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Push state from the pusher: error, rates, reconnects, beauty and device. */
    void reportPushDelay(int error, int renderFps, int netFps, int audioFps, int reconnects, int beauty, String device) {
        streamInfoText.setText("e:" + error + " r:" + renderFps + " n:" + netFps + " a:" + audioFps + " c:" + reconnects + " b:" + beauty + " " + device);
    }

    void hideTrumpet() {
        trumpetContainer.setVisibility(View.GONE);
    }

    void showRoomEnter() {
        noticeText.setVisibility(danmuCheck.isChecked() ? View.VISIBLE : View.GONE);
    }

    void onDelayedRefresh() {
        if (pushStreamModel != null && !livePusher.isPushing()) {
            startPush(pushStreamModel);
        }
    }

    /** The room is under rectification: the push pauses and the notice shows until it is over. */
    void scheduleSetup(boolean rectifying) {
        rectifyView.post(new ActivityRunnableC(this, rectifying));
    }

    void toggleRectify(boolean rectifying) {
        this.rectifying = rectifying;
        rectifyView.setVisibility(rectifying ? View.VISIBLE : View.GONE);
        if (rectifying) {
            livePusher.pausePush();
        } else {
            rectifyHelper.completeRectify(new RectifyCallbackForwarder(this));
        }
    }

    void onRectifyComplete() {
        if (!rectifying && livePusher.isPushing()) {
            livePusher.resumePush();
        }
    }

    /** Shares content to media for a share asked by a web page; the emitter gets the result. */
    void doShare(ShareContent content, SHARE_MEDIA media, ObservableEmitter emitter) {
        UMWeb web = new UMWeb(content.url);
        web.setTitle(content.title);
        web.setDescription(content.description);
        if (content.image != null) {
            web.setThumb(content.image);
        }
        new ShareAction(this).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share) {
            }

            @Override
            public void onResult(SHARE_MEDIA share) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }

            @Override
            public void onError(SHARE_MEDIA share, Throwable throwable) {
                emitter.onError(throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share) {
                emitter.onNext(Boolean.FALSE);
                emitter.onComplete();
            }
        }).share();
    }

    /** A share item of a web page's share panel: tells the page which item was chosen. */
    void onShareItemClick(Responder responder, View view) {
        Object tag = view.getTag();
        if (responder != null) {
            responder.respond(tag == null ? null : tag.toString(), 200, "");
        }
    }

    // ---- LiveRoomView

    @Override
    public void showOnlineCount(int count) {
        onlineText.setText(String.valueOf(count));
        onlineText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOnlineCount(int defNumber) {
        onlineText.setText(String.valueOf(defNumber));
    }

    @Override
    public void showCloseInfo(LiveCloseInfo info) {
        closeInfoText.setText("直播时长 " + info.liveTime + "\n观看人次 " + info.views + "\n本次收益 " + info.income + "\n新增粉丝 " + info.incFans);
        closeInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCloseInfo(LiveCloseInfo info) {
        closeInfoView.setVisibility(View.GONE);
        finish();
    }

    /** The close request failed or carried no info: the screen just ends. */
    @Override
    public void showCloseSetting() {
        finish();
    }

    @Override
    public void setLiveState(boolean state) {
        streamInfoText.setSelected(state);
    }

    @Override
    public void showGiftNotice(int type, String sender, int segment) {
        noticeText.setText(sender);
    }

    @Override
    public void showRoomBanner(int type, String data1, String dat2, String iconUrl, int width, int height) {
        noticeText.setText(data1);
    }

    @Override
    public void showRateChange(int oldRate, int newRate) {
        hintText.setText("码率 " + oldRate + " → " + newRate);
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    /** The presenter has the model (from the intent or the last saved one): start pushing it. */
    @Override
    public void showPushStream(PushStreamModel model) {
        pushStreamModel = model;
        titleText.setText(model.title);
        roomText.setText(String.valueOf(model.no));
        startPush(model);
    }

    @Override
    public void showRoomInfo(RoomInfoModel model) {
        hideLoading();
    }

    @Override
    public void showSlidGift(SlidGiftModel model) {
        slidingGiftContainer.showGift(model);
    }

    @Override
    public void showTrumpet(TrumpetMessage message) {
        trumpetContainer.setVisibility(View.VISIBLE);
        trumpetContainer.addTrumpet(message);
    }

    @Override
    public void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void showNobleEnter(NobleRoomEnterModel model) {
        noticeText.post(new HorPushStartRunnable(this));
    }

    @Override
    public void showNobleList(List<NobleBean.ListBean> nobleBeanList) {
        for (NobleBean.ListBean noble : nobleBeanList) {
            nobleText.append(" " + noble.nickname);
        }
    }

    /** A new push address after a re-push: the pusher switches to it. */
    @Override
    public void showStreamData(LiveStreamData model) {
        if (model != null && !TextUtils.isEmpty(model.publish)) {
            livePusher.switchPushUrl(model.publish);
        }
    }

    @Override
    public void showGiftNotify(GiftNotify model) {
        livePusher.setARNotify(model);
    }

    /** The room's noble count, as the portrait live's top bar shows it; showNobleList then adds the names. */
    @Override
    public void showNobleListNotify(NobleListNotifyNew model) {
        nobleText.setText(model.noblemanCountNew == null ? "贵族" : "贵族(" + model.noblemanCountNew + ")");
    }

    @Override
    public void showLotStart(RoomLotStart model) {
        new LotteryWarnDialog().show(getSupportFragmentManager(), "");
    }

    @Override
    public void showStreamInfo(int liveType, String streamUrl, String streamCdn, String resolution, int bitRate, int frameRate) {
        streamInfoText.setText(resolution + " " + bitRate + "kbps " + frameRate + "fps " + streamCdn);
    }

    @Override
    public void onReceive(String action, Intent data) {
        if ("BROARD_CLOSE_HOR_PUSH_STREAM".equals(action)) {
            finish();
        }
    }

    /** The pusher's frame-rate callback: hands each fps reading to showBeautyTip. */
    public static final class FpsCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final HorPushStreamActivity activity;

        FpsCallback(HorPushStreamActivity horPushStreamActivity) {
            this.activity = horPushStreamActivity;
        }

        @Override
        public void onCall(Object obj) {
            // When a patch handles this call, the body is skipped.
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13743, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The callback value must be a Float, or the cast throws ClassCastException.
            this.activity.showBeautyTip((Float) obj);
        }
    }
}
