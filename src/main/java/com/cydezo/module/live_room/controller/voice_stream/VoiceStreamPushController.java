/*
 * Runs a live-room audio stream and a voice-link chat session through one lazily created
 * StreamManager. setPushAddress or setPushUrl creates the manager, and setPushAddress also starts
 * publishing for a publisher and attaches the performance listener. A streaming event of state 1
 * then initializes the SDK and requests microphone permission; a grant fetches link stream info
 * and joins the voice chat session, which arms a 15 000 ms timeout. Lifecycle methods pause,
 * resume and tear down the manager. SDK errors reach the user as messages through the voice link
 * list view, looked up as a service.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.config.UrlParamAppender;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.biz.strategy.logupload.LogUploader;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

import javax.annotation.Nullable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Implements the view side of VoiceStreamPushContract; the annotation names VoiceStreamPushP as
 * the presenter class bound to this controller.
 */
@Presenter(VoiceStreamPushP.class)
public class VoiceStreamPushController extends BaseController<VoiceStreamPushContract.VoiceStreamPushPresenter> implements VoiceStreamPushContract.VoiceStreamPushView {

    public static final String TAG = "VoiceStreamPushUC";
    public static final String LINK_SDK_TAG = "LinkSDK";

    /**
     * 推流地址
     */
    private String pushUrl;
    /**
     * 是否需要推流,如果是,说明是主播,有推流控制逻辑
     */
    private boolean publisher;
    /**
     * 是否正在推流
     */
    private boolean publishing = false;
    /**
     * Assigned in init2; onPermissionResult calls it, so init2 must have run before a permission
     * grant arrives.
     */
    private VoiceStreamViewModel viewModel;
    /**
     * Null until setPushAddress or setPushUrl runs, and whichever runs first creates it; the other
     * reuses it. The other callers check it for null, and getStreamManager may return null.
     */
    private StreamManager streamManager = null;
    /**
     * Last room stream id passed to a join; startPush rejoins with it.
     */
    private String voiceChatId;
    /**
     * Set once a session has been started and cleared by stopVoiceChatSession; it gates the SDK
     * stop call and blocks repeat permission requests.
     */
    private boolean linkActive = false;
    private boolean pendingFlag = false;
    private boolean silenced = false;
    /**
     * Set once by ensureSdkInitialized; until then startVoiceChatSession does nothing.
     */
    private boolean sdkInitialized = false;

    public VoiceStreamPushController(ControllerActivity activityController) {
        super(activityController);
    }

    /**
     * Must be called before the manager is created, because the flag is passed to the
     * StreamManager constructor; setPushAddress also reads it when deciding whether to publish.
     */
    public void setPublisher(boolean publisher) {
        this.publisher = publisher;
    }

    @Override
    public void init2() {
        super.init2();
        ControllerActivity activityController = getActivityController();
        // Obtained with the activity as scope, so controllers of the same activity share this view
        // model instance.
        viewModel = ViewModelProviders.of(activityController).get(VoiceStreamViewModel.class);

    }

    @Override
    public void setPushAddress(String address, int roomCategoryId) {
        Log.i(TAG, "Anchor: startStreaming");
        // A null or empty address returns before a manager or listener is set up, so no publishing
        // and no link flow follow.
        if (TextUtils.isEmpty(address)) {
            Log.i(TAG, "Anchor: Stream address is Empty");
            return;
        }
        pushUrl = UrlParamAppender.appendCategoryParam(address, roomCategoryId);

        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback, false, publisher, true);
        }
        // The performance listener is attached only here, so the permission and join flow
        // triggered by streaming events needs this method to have run with a non-empty address.
        streamManager.setPerFormanceListener(performanceListener);
        // Non-publishers get a manager and listener but never publish, and publishing stays false.
        if (publisher) {
            streamManager.setStreamParams(0, 0, 0, 0, pushUrl);
            streamManager.startPublishStream();
            publishing = true;
        }
    }

    @Override
    public void showLinkPanel() {
        Log.i(TAG, "Anchor: stopStreaming");
        // Cleared first so that a later startPush does not restart publishing.
        publishing = false;
        onLinkStop();
        if (streamManager != null)
            streamManager.stopPublishStream();
    }

    @Override
    public void setPushUrl(String streamId) {
        // An empty id is ignored and the previous voiceChatId is kept.
        if (TextUtils.isEmpty(streamId)) return;
        this.voiceChatId = streamId;

        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback, false, publisher, true);
        }

        // Initialization has to come first, since startVoiceChatSession returns early while
        // sdkInitialized is false.
        ensureSdkInitialized();
        startVoiceChatSession(streamId);
    }

    @Override
    public void closeLinkPanel() {
        if (streamManager != null) {
            stopVoiceChatSession();
        }
    }

    @Override
    public void updateLinkUser(User user, boolean shutup) {
        if (streamManager != null) {
            // The uid is passed as a string, the same form used for the local user id in
            // initZegoSdk.
            streamManager.shutupUser(String.valueOf(user.uid), shutup);
        }
    }

    @Override
    public void setMuted(boolean shutup) {
        if (streamManager != null) {
            streamManager.muteMic(shutup);
        }
    }

    @Override
    public void addLinkUser(User user) {
        if (streamManager != null) {
            streamManager.kickoutUser(String.valueOf(user.uid));
        }
    }

    /**
     * Reports the publishing flag, not whether a voice chat session is active.
     */
    @Override public boolean isLinking() {
        return publishing;
    }

    @Override
    public void startPush() {
        if (streamManager != null) {
            streamManager.onResume();
            // stopPush leaves publishing untouched, so a pause and resume restarts publishing only
            // if it was on before the pause.
            if (publisher && publishing) {
                startPublishing();
            }
            // Rejoins with the stored id; this does nothing if the SDK is not initialized or no id
            // was stored.
            startVoiceChatSession(voiceChatId);
        }
    }

    @Override
    public void stopPush() {
        if (streamManager != null) {
            // The session is left, and its join timeout cancelled, before the manager is paused.
            stopVoiceChatSession();
            streamManager.onPause();
        }
    }

    public void resetVoiceLink() {

    }

    @Override
    public void onDestroy() {
        if (streamManager != null) {
            // Teardown order: pause, leave the session, destroy the SDK, then release the manager.
            streamManager.onPause();
            stopVoiceChatSession();
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        // Runs whether or not a manager was ever created.
        LogUploader.init(getContext());
    }

    private void startPublishing() {
        Log.i(TAG, "Anchor: onResume, startStreaming");
        publishing = true;
        if (streamManager != null)
            streamManager.startPublishStream();
        onLinkResume();
    }

    private void ensureSdkInitialized() {
        // If the manager is still missing, the flag stays false, so a later call can retry.
        if (sdkInitialized) return;
        if (streamManager == null) return;
        streamManager.initZegoSdk(String.valueOf(UserInfoCache.getUserId()), UserInfoCache.getNickname());
        sdkInitialized = true;
    }

    /**
     * Most callbacks are empty. Playback timeout, engine stop, kick-out, disconnect and login
     * failure become messages, and publish success cancels the join timeout.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {

        /**
         *  推流状态改变
         *
         * @param stage 状态
         * @param title 标题
         * @param info 详细信息
         */
        @Override
        public void onPublishStateUpdate(int stage, String title, HashMap<String, Object> info) {

        }

        /**
         * 播放质量更新
         *
         * @param streamID   流ID
         * @param quality    质量
         * @param videoFPS   fps
         * @param videoBitrate    码率
         */
        @Override
        public void onPlayQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {

        }

        /**
         *  streamID指向的流播放失败
         *
         * @param errorCode errorCode
         * @param streamID  streamID
         * @param info      err info
         */
        @Override
        public void onPlayFail(int errorCode, String streamID, String info) {

        }

        /**
         *  播放状态改变
         *
         * @param stage 状态
         * @param title 标题
         */
        @Override
        public void onPlayStateUpdate(int stage, String title) {

        }

        /**
         *  主动通知某条流(address)的状态，如connecting, success, failed, disconnected等
         *
         * @param streamID  streamID
         * @param info      info
         */
        @Override
        public void onStreamPlayed(String streamID, String info) {

        }

        @Override
        public void onPlaySuccess(String streamID, String kbts) {

        }
        /**
         *  播放发生错误时
         *
         * @param streamID streamID
         */
        @Override
        public void onFrameTimeOut(String streamID) {
            showLinkToast(R.string.link_play_timeout,false);
        }

        /**
         * 媒体播发引擎发生错误时（播发相关的错误问题）
         */
        @Override
        public void onAVEngineStopped() {
            // Unlike the other SDK messages, this one passes closeLink as true.
            showLinkToast(R.string.link_engine_stoped, true);
        }

        @Override
        public void onPublishFail(int i) {

        }

        @Override
        public void onPublishSuccess() {
            cancelJoinTimeout();
        }


        @Override
        public void onPublishQualityUpdate(String s, int i, double v, double v1) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {

        }

        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {

        }


        @Override
        public void onFirstFrameComing(String s) {
        }

        @Override
        public void onRoomKickOut(int reason, String roomID) {
            showLinkToast(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomDisconnect(int reason, String roomID) {
            showLinkToast(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomLoginFail(int i, String s) {
            showLinkToast(R.string.link_login_failed, false);
        }

        @Override
        public void onStreamStoped(String s, String s1) {

        }
    };

    @Override
    public StreamManager getStreamManager() {
        return streamManager;
    }

    @SuppressLint("CheckResult")
    private void requestAudioPermission() {
        // Skipped while a session is active, so repeated state-1 streaming events do not start
        // another permission and join round.
        if (linkActive) return;
        new RxPermissions(getActivityController())
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new PermissionGrantConsumer(this), PermissionErrorConsumer.INSTANCE);
    }

    void onPermissionResult(Boolean aBoolean) throws Exception {
        // A denial ends the flow silently; errors from the request go to PermissionErrorConsumer
        // instead.
        if (!aBoolean) return;
        // Fetches link stream info for the current user with argument 3; only a successful
        // response leads to a join.
        viewModel.fetchLinkStreamInfo(UserInfoCache.getUserId(), 3).subscribe(new ApiSubscriber<GeneralResponse<LinkStreamInfoBean>>() {
            @Override
            public boolean onAssert(@NonNull GeneralResponse<LinkStreamInfoBean> response) {
                // For code 2035 the forbid dialog is shown with the server message, and true is
                // returned instead of deferring to the default check, which handles every other
                // code.
                if (2035 == response.code) {
                    showForbidDialog(response.message);
                    return true;
                }
                return super.onAssert(response);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<LinkStreamInfoBean> response) {
                if (response.data != null) {
                    // Joins with the stream id from the server; a response with null data does
                    // nothing.
                    startVoiceChatSession(response.data.roomStreamId);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                Logger.debug(TAG, throwable);
                // The error dialog appears only in debuggable builds; otherwise the failure is
                // only logged.
                if (AppEnv.isDebuggable()) {
                    ErrorHandler.showError(throwable, "连麦开启失败");
                }
            }
        });
    }

    static void onPermissionError(Throwable throwable) throws Exception {
        // The throwable is ignored and a fixed message is always shown.
        ToastUtils.show("没有麦克风权限, 请在设置中打开");
    }

    private void showForbidDialog(@Nullable String tip) {
        // Falls back to the resource text when the server message is null or empty.
        if (TextUtils.isEmpty(tip)) {
            tip = getContext().getString(R.string.link_forbid_tip);
        }
        AwesomeDialog.newConfirmBuilder(getContext())
                .setMessage(tip)
                .setPositiveButton(getContext().getString(R.string.get_on_appeal), new AppealClickListener(this))
                .build().show();
    }

    void onAppealClick(DialogInterface dialogInterface, int i) {
        CustomerServiceLauncher.startCustomerService(getContext());
    }

    private void startVoiceChatSession(String roomStreamId) {
        // voiceChatId is stored only after both guards pass, but before the manager check, so
        // startPush can still reuse it.
        if (!sdkInitialized) return;
        if (TextUtils.isEmpty(roomStreamId)) return;
        this.voiceChatId = roomStreamId;
        if (streamManager == null) return;
        Log.i(LINK_SDK_TAG, "startVoiceChatSession");
        // The timeout is armed before joining and is cancelled by onPublishSuccess or when the
        // session stops. Otherwise it fires after 15 000 ms.
        startJoinTimeout();
        streamManager.startVoiceChatSession(roomStreamId);
        // Set right after the join call, without waiting for any SDK result.
        linkActive = true;
    }

    /**
     * A single instance is both posted and passed to removal.
     */
    private Runnable joinTimeoutRunnable = new JoinTimeoutRunnable(this);

    private void startJoinTimeout() {
        Logger.info(TAG, "startWaitJoinLink");
        ThreadUtils.postDelayed2(joinTimeoutRunnable, 15_000L);
    }

    private void stopVoiceChatSession() {
        if (streamManager == null) return;
        cancelJoinTimeout();
        // The SDK stop call happens only for a started session, but the timeout cancel and flag
        // reset run on every call.
        if (linkActive) {
            Log.i(LINK_SDK_TAG, "stopVoiceChatSession");
            streamManager.stopVoiceChatSession();
        }
        linkActive = false;
    }

    private VoiceChatCallback voiceChatCallback = new VoiceChatCallback() {

        @Override
        public void onShutuped(boolean userMuted) {

        }

        @Override
        public void onStreamMemberChanged(String streamType, String roomStreamId, String roomStreamName, boolean add) {
            // Only additions are logged; removals are ignored.
            if (add) {
                Logs.i(TAG, "add item " + streamType);
            }
        }
    };

    /**
     * Shows the timeout message without closing the link or stopping the session, so linkActive
     * stays true.
     */
    void onJoinTimeout() {
        Logger.info(TAG, "waitJoinLinkRunnable closed, timeout");
        showLinkToast(R.string.module_live_room_voice_link_apply_timeout, false);
    }

    private void cancelJoinTimeout() {
        Logger.info(TAG, "finishWaitJoinLink");
        ThreadUtils.removeCallbacks2(joinTimeoutRunnable);
    }

    private PerFormanceListener performanceListener = new PerFormanceListener() {
        @Override
        public void notifyStreamingEvent(int state) {
            Logger.debug(TAG, (Object) ("PerFormanceListener|notifyStreamingEvent: " + state));
            // Only state 1 starts SDK init and the permission request; other states are only
            // logged.
            if (state == 1) {
                ensureSdkInitialized();
                requestAudioPermission();
            }
        }

        @Override
        public void CurrentPreviewFps(float fps) {
        }

        @Override
        public void notifyDotEvent() {
        }
    };

    private void showLinkToast(@StringRes int messageResId, boolean closeLink) {
        // When no voice link list view is registered, the message is dropped.
        VoiceLinkListContract.VoiceLinkListView linkListView = findService(VoiceLinkListContract.VoiceLinkListView.class);
        if (linkListView != null) {
            linkListView.showMessage(messageResId, closeLink);
        }
    }

    private void onLinkResume() {

    }

    private void onLinkStop() {

    }
}
