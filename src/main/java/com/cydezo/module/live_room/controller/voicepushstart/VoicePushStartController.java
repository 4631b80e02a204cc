/*
 * Drives the screen shown before a voice live starts: it inflates the setup panel, lets the user
 * pick at most one share target and a title, and on the start button checks the network before
 * asking the presenter for stream data. The presenter then calls back into shareLive, onShareDone
 * and startCountdown in that order. The countdown listener finally calls startVoicePush, which
 * hands the push URL and categoryId to the stream push view. shareMedia and categoryId are the
 * state read at each step, and titleEdit and the other panel views exist only after showStartPanel
 * has run.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.anchor.cover.AnchorManager;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NetworkRemindListener;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.lib.widget.layout.RadioLinearLayout;
import com.cydezo.module.live_room.activity.VoicePushStreamActivity;
import com.cydezo.module.live_room.controller.activity.voice.VoicePushContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamPushContract;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.VoicePushStartKey;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartContract.VoicePushStartPresenter;
import com.cydezo.module.live_room.model.LiveCategory;
import com.cydezo.module_live_room.R;
import com.cydezo.tellenex.ShareContent;
import com.cydezo.tellenex.TelleNex;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.LiveInfo;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class VoicePushStartController extends BaseController<VoicePushStartPresenter> implements
        View.OnClickListener, NetworkRemindListener, VoicePushStartKey {

    public static final String TAG = VoicePushStreamActivity.class.getSimpleName();

    private View rootView;

    private AnchorManager anchorManager;

    private ViewStub stubView;

    /**
     * Share target picked on the panel, or null when none is selected; shareLive skips sharing
     * when it is null.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * Id of the first category from loadCategories; it stays 0 until categories arrive and is
     * passed both to room creation and to the push view.
     */
    private int categoryId;

    private EditText titleEdit;

    private RadioLinearLayout shareLayout;

    private ImageButton weixinButton;

    private ImageButton weixinFriendsButton;

    private ImageButton weiboButton;

    private ImageButton qqButton;

    private ImageButton qqzoneButton;

    private CountdownView countdownView;

    public VoicePushStartController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        // Registers a network listener that holds this controller weakly, so a switch from Wi-Fi
        // to mobile data shows the network reminder dialog.
        super.init2();
        NetworkObserver.observeNetworkChange(getContext(), new MobileNetworkListener(this));
    }

    @Override
    public void autoBindPresenter() {
        // Creates the presenter with this controller as its view; its constructor reads the
        // activity-scoped view model through getActivity.
        super.autoBindPresenter();
        new VoiceStreamStartP(this);
    }

    @Override
    public void showStartPanel() {
        // The stub can be inflated only once, so later calls do nothing. Every panel view and
        // anchorManager stay null until the first call.
        if (stubView == null) {
            stubView = findView(R.id.vs_voice_stream_start);
            rootView = stubView.inflate();
            rootView.findViewById(R.id.iv_close).setOnClickListener(this);
            //1. controller 2.展示view
            anchorManager = new AnchorManager(getActivityController(), findView(R.id.flAnchorAvatar));

            titleEdit = (EditText) rootView.findViewById(R.id.et_title);
            // The hint is the current user's nickname plus a fixed suffix. shareLive and
            // onShareDone read the typed text, not the hint, so an untouched field gives an empty
            // title.
            titleEdit.setHint(UserInfoCache.getCurrentUser().nickname + "\u7684\u76f4\u64ad");
            // Puts the cursor after any existing text.
            titleEdit.setSelection(titleEdit.length());

            shareLayout = (RadioLinearLayout) rootView.findViewById(R.id.share_layout);
            weixinButton = (ImageButton) rootView.findViewById(R.id.ib_share_weixin);
            weixinButton.setOnClickListener(this);
            weixinFriendsButton = (ImageButton) rootView.findViewById(R.id.ib_share_weixin_friends);
            weixinFriendsButton.setOnClickListener(this);
            weiboButton = (ImageButton) rootView.findViewById(R.id.ib_share_weibo);
            weiboButton.setOnClickListener(this);
            qqButton = (ImageButton) rootView.findViewById(R.id.ib_share_qq);
            qqButton.setOnClickListener(this);
            qqzoneButton = (ImageButton) rootView.findViewById(R.id.ib_share_qqzone);
            qqzoneButton.setOnClickListener(this);

            Button button = (Button) rootView.findViewById(R.id.btn_start_live);
            button.setOnClickListener(this);

            //倒计时
            countdownView = findView(R.id.live_countdown_view);

            ConstraintLayout rootLayout = findView(R.id.cl_push_start_root);
            // Moves the content down by the status bar height so it is not drawn under the status
            // bar.
            rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
            // First data load; it runs once per controller because of the stub check above.
            loadInitialData();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    private void loadInitialData() {
        presenter.updateLinkStatus();
        presenter.loadCategories();
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.iv_close == vid) {
            getActivityController().finish();
        } else if (R.id.ib_share_weixin == vid) {
            // Every share button follows this pattern: shareLayout.select is called, the tapped
            // button's selected state is toggled, and shareMedia is set to its target when the
            // button ends up selected or cleared to null when it does not, so tapping the same
            // button twice leaves no target. If the needed app is missing, a toast is shown and
            // the button is forced unselected.
            if (AppUtilsAliases.isWeixinInstalled()) {
                shareLayout.select(weixinButton);
                weixinButton.setSelected(!weixinButton.isSelected());
                shareMedia = weixinButton.isSelected() ? SHARE_MEDIA.WEIXIN : null;
            } else {
                ToastUtils.showToast("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                weixinButton.setSelected(false);
            }
        } else if (R.id.ib_share_weixin_friends == vid) {
            if (AppUtilsAliases.isWeixinInstalled()) {
                shareLayout.select(weixinFriendsButton);
                weixinFriendsButton.setSelected(!weixinFriendsButton.isSelected());
                shareMedia = weixinFriendsButton.isSelected() ? SHARE_MEDIA.WEIXIN_CIRCLE : null;
            } else {
                ToastUtils.showToast("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                weixinFriendsButton.setSelected(false);
            }
        } else if (R.id.ib_share_weibo == vid) {
            if (AppUtilsAliases.isWeiboInstalled()) {
                shareLayout.select(weiboButton);
                weiboButton.setSelected(!weiboButton.isSelected());
                shareMedia = weiboButton.isSelected() ? SHARE_MEDIA.SINA : null;
            } else {
                ToastUtils.showToast("\u8bf7\u5b89\u88c5\u5fae\u535a\u5ba2\u6237\u7aef");
                weiboButton.setSelected(false);
            }
        } else if (R.id.ib_share_qq == vid) {
            if (AppUtilsAliases.isQQInstalled()) {
                shareLayout.select(qqButton);
                qqButton.setSelected(!qqButton.isSelected());
                shareMedia = qqButton.isSelected() ? SHARE_MEDIA.QQ : null;
            } else {
                ToastUtils.showToast("\u8bf7\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                qqButton.setSelected(false);
            }
        } else if (R.id.ib_share_qqzone == vid) {
            if (AppUtilsAliases.isQQInstalled()) {
                shareLayout.select(qqzoneButton);
                qqzoneButton.setSelected(!qqzoneButton.isSelected());
                shareMedia = qqzoneButton.isSelected() ? SHARE_MEDIA.QZONE : null;
            } else {
                ToastUtils.showToast("\u8bf7\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
                qqzoneButton.setSelected(false);
            }
        } else if (R.id.btn_start_live == vid) {
            // Starting needs a connection. On Wi-Fi, stream data is loaded at once; otherwise the
            // reminder dialog is shown with this controller as its listener, and onContinueClick
            // resumes the same loadStreamData call.
            if (NetworkUtils.isConnected()) {
                if (NetworkUtils.isWifi()) {
                    presenter.loadStreamData();
                } else {
                    // Same steps as showRemindDialog, without its finishing check.
                    FlowProxyManager remind = FlowProxyManager.getInstance();
                    remind.isLiveRoom = true;
                    if (remind.remindDialog == null) {
                        remind.remindDialog = new NewRemindNetworkDialog();
                    }
                    remind.remindDialog.setListener(this);
                    remind.checkNetworkStatus(getContext(), getActivityController().getSupportFragmentManager());
                }
            } else {
                ToastUtils.show(R.string.start_live_fail_no_network);
            }
        }
    }

    @Override
    public void showCategories(final List<LiveCategory.Category> categories) {
        // Only the first category is used and get(0) needs at least one entry; for example, ids
        // [7, 9] give categoryId 7.
        categoryId = categories.get(0).getId();
    }

    @Override
    public void startCountdown(final String pushUrl) {
        // Hides the setup panel before the countdown, then lets the push presenter react to the
        // start when that service is registered.
        rootView.setVisibility(View.GONE);
        VoicePushContract.VoicePushPresenter voicePushPresenter = findService(VoicePushContract.VoicePushPresenter.class);
        if (voicePushPresenter != null) {
            voicePushPresenter.onVoicePushStart();
        }
        // The listener carries pushUrl to startVoicePush once the countdown ends.
        countdownView.start(new LiveStartCountdownListener(this, pushUrl));
    }

    /**
     * Last step of the start flow; when no VoiceStreamPushView service is found, no push address
     * is set.
     */
    final void startVoicePush(final String pushUrl) {
        VoiceStreamPushContract.VoiceStreamPushView voiceStreamPushView = findService(VoiceStreamPushContract.VoiceStreamPushView.class);
        if (voiceStreamPushView != null) {
            voiceStreamPushView.setPushAddress(pushUrl, categoryId);
        }
    }

    @Override
    public Observable<Boolean> shareLive(final String livekey) {
        // No chosen target resolves to false at once, and the presenter still goes on to start the
        // live.
        if (shareMedia == null) return Observable.just(false);
        // Each branch logs the same value it tests, so for these five targets this is the same as
        // logging shareMedia.
        if (SHARE_MEDIA.WEIXIN == shareMedia) {
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (SHARE_MEDIA.SINA == shareMedia) {
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
        } else if (SHARE_MEDIA.QQ == shareMedia) {
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
        } else if (SHARE_MEDIA.QZONE == shareMedia) {
            ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
        }

        // The share content comes from a room model filled here: the trimmed title, the stream's
        // livekey, an empty city and topic list, the stored category and the current user.
        NewRoomInfoModel model = new NewRoomInfoModel();
        model.title = titleEdit.getText().toString().trim();
        model.livekey = livekey;
        model.city = "";
        model.topicNames = new ArrayList<>();
        model.categoryId = categoryId;
        model.user = UserInfoCache.getCurrentUser();

        final ShareContent shareContent = ShareHelper.createRoomShareInfo(model.categoryId,
                ShareHelper.getShareMediaName(shareMedia),
                0, model, UserInfoCache.getCurrentUser().getSmallestPortraitUri());

        // Observable.create defers the share until subscription, and each subscription starts a
        // new share.
        return Observable.create(new ShareOnSubscribe(this, shareContent));
    }

    final void share(ShareContent shareContent, final ObservableEmitter<Boolean> emitter) throws Exception {
        // Success emits true and cancel emits false. An error is wrapped in a RuntimeException
        // with a fixed message, and onStart emits nothing.
        TelleNex.INSTANCE.share(getActivityController(), shareContent, shareMedia, new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                emitter.onNext(true);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                emitter.onError(new RuntimeException("\u5206\u4eab\u5931\u8d25", throwable));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                emitter.onNext(false);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    @Override
    public void onShareDone() {
        // Called after sharing, whatever its outcome; the room is created from the title field as
        // it reads now, so text edited during sharing is included.
        presenter.startLive(1,
                categoryId,
                UrlHelper.boolToInt(false),
                new ArrayList<String>(),
                "",
                titleEdit.getText().toString().trim(),
                2);
    }

    @Override
    public void onContinueClick() {
        presenter.loadStreamData();
    }

    @Override
    public void onGotoWebView() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    private void showRemindDialog() {
        // Skipped while the activity is finishing, because the dialog is shown through that
        // activity's fragment manager.
        if (getActivityController().isFinishing()) {
            return;
        }
        FlowProxyManager remind = FlowProxyManager.getInstance();
        remind.isLiveRoom = true;
        if (remind.remindDialog == null) {
            remind.remindDialog = new NewRemindNetworkDialog();
        }
        remind.remindDialog.setListener(this);
        remind.checkNetworkStatus(getContext(), getActivityController().getSupportFragmentManager());
    }

    @Override
    public void showLiveInfo(LiveInfo liveInfo) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // anchorManager exists only after showStartPanel, so results that arrive before that are
        // dropped.
        if (anchorManager != null) {
            anchorManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the controller in a WeakReference so the network observer does not keep it reachable.
     */
    private static class MobileNetworkListener extends NetworkObserver.NetworkListener {

        WeakReference<VoicePushStartController> controllerRef;

        MobileNetworkListener(VoicePushStartController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void wifiToMobile() {
            // Acts only while the controller is still reachable.
            if (controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().showRemindDialog();
            }
        }

        @Override
        public void mobileToWifi() {

        }

    }

}
