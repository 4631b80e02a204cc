/*
 * Drives a broadcaster's camera preview, stream publishing and co-host link session through one
 * StreamManager, and exposes the camera settings to data binding. The constructor restores the
 * persisted back-camera, mirror and flash flags and the beauty type, builds the StreamManager and
 * wires its engine and performance callbacks. A link runs joinLink, then doJoinLink2, which arms a
 * 15-second timeout and starts the link call. The first remote frame lays out the split view and
 * cancels the timeout. An engine failure, the timeout or a tap on the prompt all go through
 * endLink, which closes the link on the main thread and tells the server. Publishing needs
 * setStreamUrl before startPublish, which also starts a five-second keep-alive heartbeat; onInit
 * tears all of this down.
 */
package com.cydezo.module.stream.barrage;

import android.content.res.Resources;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.LinkEndEvent;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.UrlParamAppender;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.ar.StickerQueue;
import com.cydezo.module.stream.databinding.CameraPreviewBinding;
import com.cydezo.module.stream.media.PushStatusListener;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.widget.Callback;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class CameraPreviewController extends BaseBindingPresenter<CameraPreviewBinding> {
    public static final int REQUEST_CODE = 15004;

    private static final String TAG = "CameraPreviewController";

    /**
     * Preference keys for the camera flags; they are read in the constructor and rewritten by
     * every toggle and apply method.
     */
    private static final String KEY_MIRROR = "Camera:Mirror";
    private static final String KEY_LIGHT_ON = "Camera:LightOn";
    private static final String KEY_BACK = "Camera:Back";
    private static final String KEY_BEAUTY = "Camera:Beauty";

    /**
     * Null if construction threw before assignment, so every later use checks for null first.
     */
    private StreamManager streamManager = null;
    /**
     * Set by joinLink and cleared by closeLink after the server call, so it is non-null only while
     * a link is active or still finishing.
     */
    private LinkRoomData linkRoom = null;
    private View linkView = null;

    private boolean backCamera = false;
    private boolean mirror = false;
    private boolean flashOn = false;
    /**
     * Default 2 matches the default in loadBeautySettings; getBeautyText treats any value above 0
     * as on.
     */
    private int beautyType = 2;
    /**
     * Set only by setStreamUrl; switchStreamUrl leaves it as it is.
     */
    private boolean addressSet = false;
    /**
     * Read by resume to decide whether publishing restarts; startPublish sets it and stopPublish
     * clears it.
     */
    private boolean publishing = false;

    /**
     * Guards joinLink and closeLink so a link is opened and closed once each. It is volatile
     * because engine callbacks and timers reach it from other threads.
     */
    private volatile boolean linking = false;
    private boolean landscape = false;
    /**
     * Taken from joinLink's applyTip argument; closeLink uses it to choose deleteLink over
     * quitLink.
     */
    private boolean fromHost = false;

    private Callback<Float> fpsCallback;
    private PushStatusListener statsListener;

    /**
     * Engine events. Each failure calls postLinkState with finish true, so any of them ends the
     * link and notifies the server; the empty overrides are ignored.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onRoomKickOut(int reason, String roomID) {
            postLinkState(R.string.link_disconnect, true);
        }

        @Override
        public void onRoomDisconnect(int i, String roomID) {
            postLinkState(R.string.link_disconnect, true);
        }

        @Override
        public void onRoomLoginFail(int i, String roomID) {
            postLinkState(R.string.link_login_failed, true);
        }

        @Override
        public void onFirstFrameComing(final String streamID) {
            // Three steps for the first remote frame: lay out the split view, stop the 15-second
            // join timeout so it cannot end a working link, and reveal the remote window. Both
            // layout steps are posted to the main thread.
            markFrameReady();
            cancelJoinTimeout();
            onPreviewStarted();
        }


        @Override
        public void onFrameTimeOut(String streamID) {
            postLinkState(R.string.link_play_timeout, true);
        }

        @Override public void onAVEngineStopped() {
            postLinkState(R.string.link_engine_stoped, true);
        }

        @Override public void onPublishStateUpdate(int state, String streamID, HashMap<String, Object> response) {}
        @Override public void onPublishQualityUpdate(String s, int quality, double v, double v1) {}
        @Override public void onPublishSuccess() {}
        @Override public void onPublishFail(int error) {}
        @Override public void onPlayStateUpdate(int state, String streamID) {}
        @Override public void onPlayQualityUpdate(String s, int quality, double v, double v1) {}
        @Override public void onPlaySuccess(String s, String s1) {}
        @Override public void onPlayFail(int i, String s, String s1) {}
        @Override public void onStreamPlayed(String streamID, String flvUrl) {}
        @Override public void onStreamStoped(String streamID, String s1) {}
        @Override public void onVideoSizeChangedTo(String s, int i, int i1) {}
        @Override public void onCaptureVideoSizeChangedTo(int width, int height) {}
    };

    public CameraPreviewController(FragmentActivity activity, CameraPreviewBinding binding) {
        super(activity, binding);
        linkView = binding.remoteWindowTop.getRoot();
        // Restores the last camera choice so the preview opens as the user left it; missing keys
        // fall back to false.
        backCamera = PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(KEY_BACK, false);
        mirror = PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(KEY_MIRROR, false);
        flashOn = PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(KEY_LIGHT_ON, false);
        // Beauty comes from the default preference store under its own key, not from the named
        // store used by the camera flags.
        loadBeautySettings();
        // Any exception during engine setup is only printed, which can leave streamManager null;
        // that is why every method below guards against null.
        try {
            streamManager = new StreamManager(activity, zegoCallback, false, true);
            streamManager.setDisplayPreview(binding.previewSurface);
            // The engine is initialised with the cached user id, turned into a string, and the
            // cached nickname.
            streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
            streamManager.setBeautyType(beautyType);

            // Engine analytics events are forwarded to reportLinkEvent.
            streamManager.setDotEvtCbk(CameraPreviewController::reportLinkEvent);
            // Only true values are pushed, since the engine presumably starts from the front
            // camera, no mirror and no flash; a false stored value needs no call.
            if (backCamera) streamManager.setCameraType(true);
            if (mirror) streamManager.setMirror(mirror);
            if (flashOn) streamManager.openFlashLight();
            // The focus view is attached and focus mode switched only when the layout has a focus
            // image.
            if (binding.focusImage != null) {
                streamManager.setFocusView(binding.focusImage);
                streamManager.switchFocusMode();
            }

            if (streamManager != null) {
                streamManager.setPerFormanceListener(new PerFormanceListener() {
                    @Override
                    public void CurrentPreviewFps(float currentfps) {
                        // Warns through fpsCallback only when beauty type is 2 and the preview
                        // falls below 10 fps. For example, 8.5 fps with type 2 fires the callback,
                        // while 8.5 fps with type 1, or 12 fps with type 2, does not.
                        if (streamManager != null && streamManager.getBeautyType() == 2
                                && currentfps < 10 && fpsCallback != null) {
                            fpsCallback.onCall(currentfps);
                        }
                    }

                    @Override
                    public void notifyDotEvent() {
                        // Sends 0 as the beauty status when the manager is gone, then passes the
                        // error, frame-rate, reconnect and device counters read from the stream
                        // library to statsListener.
                        int beautyStatus = streamManager != null ? streamManager.getBeautyType(): 0;
                        if (statsListener != null) {
                            statsListener.onStatusChanged(QSError.error(), Logs.rfps(),
                                    Logs.nfps(), Logs.afps(), Logs.reconnect(), beautyStatus, QSMeta.sDevice);
                        }
                    }

                    @Override
                    public void notifyStreamingEvent(int code) {
                        Logger.debug(TAG, "notifyStreamingEvent: " + code);
                        // Maps re-push results to EventBus string events: 1 means complete; -1
                        // means failure plus a no-network toast; -2 and every other code mean
                        // failure only.
                        if (1 == code) {
                            EventBus.getDefault().post("Event_RePush_Complete");
                        } else if (-2 == code) {
                            EventBus.getDefault().post("Event_RePush_Fail");
                        } else if (-1 == code) {
                            EventBus.getDefault().post("Event_RePush_Fail");
                            ToastUtils.show(R.string.toast_net_unavailable);
                        } else {
                            EventBus.getDefault().post("Event_RePush_Fail");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either argument may be null; both listeners check for null before calling.
     */
    public void setCallbacks(Callback<Float> fpsCallback, PushStatusListener statsListener) {
        this.fpsCallback = fpsCallback;
        this.statsListener = statsListener;
    }

    private void loadBeautySettings() {
        beautyType = PreferenceHelper.getInstance().getInt("beauty_face_type", 2);
    }

    // 显示连麦的浮窗按钮
    public void showLinkPrompt() {
        if (landscape) {
            binding.remoteWindowBottom.closeConfirmView.setVisibility(View.VISIBLE);
            binding.remoteWindowBottom.closeConfirmView.setOnClickListener(this::onHideClick);
            binding.remoteWindowBottom.closeConfirmView.findViewById(R.id.ok_btn).setOnClickListener(this::onAcceptClick);
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(new LinkCloseClickListener(this));
            linkView.findViewById(R.id.ok_btn).setOnClickListener(this::onConfirmClick);
        }
    }

    final void onHideClick(View v) {
        binding.remoteWindowBottom.closeConfirmView.setVisibility(View.INVISIBLE);
    }

    final void onAcceptClick(View v) {
        endLink(true);
    }

    final void onCloseClick(View v) {
        linkView.setVisibility(View.INVISIBLE);
    }

    final void onConfirmClick(View v) {
        endLink(true);
    }

    /**
     * Hides the "link about to start" tip (that is all refreshUi does here) and shows the close
     * prompt again.
     */
    public void refreshLinkState() {
        refreshUi();
        showLinkPrompt();
    }

    /**
     * Safe to call from engine threads: onLinkFailed always runs through runOnMainThread.
     */
    public void postLinkState(int messageRes, boolean finish) {
        runOnMainThread(() -> onLinkFailed(messageRes, finish));
    }

    final void onLinkFailed(int messageRes, boolean finish) {
        // The toast appears only while a link is active, so late errors after the link has closed
        // stay silent; endLink is still called and does nothing in that case.
        if (linking) ToastUtils.show(messageRes);
        endLink(finish);
    }

    /**
     * finish true also sends quitLink or deleteLink to the server; false only tears down the local
     * views and engine link.
     */
    public void endLink(boolean finish) {
        runOnMainThread(() -> closeLink(finish));
    }

    final void closeLink(boolean finish){
        // Makes repeated closes harmless: the flag is cleared before any other step, so a second
        // call from a callback, the timeout or a tap returns at once.
        if (!linking) return;
        linking = false;

        if (streamManager != null) streamManager.stopLinkMic();

        binding.previewTop.setVisibility(View.GONE);
        binding.previewBottom.setVisibility(View.GONE);

        // Undoes applyLinkLayout for landscape. The preview goes back to full size, the remote
        // window is hidden and bottomFrame collapses to weight 0, after applyLinkLayout had given
        // it weight 1.
        if (landscape) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            binding.previewLayout.setLayoutParams(params);
            binding.remoteWindowBottom.closeConfirmView.setVisibility(View.GONE);
            binding.remoteWindowBottom.remoteVideoView.setVisibility(View.INVISIBLE);
            binding.remoteWindowBottom.getRoot().setVisibility(View.INVISIBLE);
            binding.previewTop.setVisibility(View.GONE);
            binding.previewBottom.setVisibility(View.GONE);
            binding.bottomFrame.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            linkView.setVisibility(View.GONE);
            binding.remoteWindowTop.remoteVideoView.setVisibility(View.INVISIBLE);
            binding.remoteWindowTop.getRoot().setVisibility(View.INVISIBLE);
            binding.previewTop.setVisibility(View.GONE);
            binding.previewBottom.setVisibility(View.GONE);
        }
        refreshUi();
        // Cancels the join timeout so a timer still pending cannot fire against the next link.
        cancelJoinTimeout();

        // 发消息
        BaseApplication.getTopEventBus().post(new LinkEndEvent());

        // The server is told only when finish is true and a room is set. The request reads
        // linkRoom.user.uid when it is built, before linkRoom is cleared below.
        if (finish && linkRoom != null) {

            // A host-started link, where joinLink got applyTip true, deletes the link; otherwise
            // this side quits it.
            if (fromHost) {
                deleteLink3();
            }else{
                quitLink3();
            }

            linkRoom = null;
        }
    }

    private void quitLink3() {
        // The room name is read now because linkRoom is set to null right after this request
        // starts, and the failure report needs the name later.
        final String roomName = getRoomName();
        // The second argument is 2 for a landscape link and 1 for portrait; the response is
        // handled on the main thread.
        ApiFactory.create(LiveApi.class).quitLink(linkRoom.user.uid, landscape ? 2 : 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(
                        BaseViewModel.get(activity)
                ) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        Logger.debug(TAG, ", [quitLink], response: " + response);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        Logger.warn(TAG, ", [deleteLink], throwable: " + throwable);

                        // A failure is logged and reported with the room name; the link has
                        // already been closed locally and is not retried.
                        ErrorReporter.getInstance().reportEventDetail(9018, "连麦",
                                "CameraPreviewController $ quitLink() { room = " + roomName + " }", throwable);
                    }
                });
    }

    private void deleteLink3() {
        final String roomName = getRoomName();
        // Same request shape as quitLink3: the user's uid and 2 for landscape or 1 for portrait.
        ApiFactory.create(LiveApi.class).deleteLink(linkRoom.user.uid, landscape ? 2 : 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(
                        BaseViewModel.get(activity)
                ) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        Logger.debug(TAG, ", [deleteLink], response: " + response);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // 删除连麦用户失败
                        Logger.warn(TAG, ", [deleteLink], throwable: " + throwable);

                        ErrorReporter.getInstance().reportEventDetail(9018, "连麦",
                                "CameraPreviewController $ deleteLink() { room = " + roomName + " }", throwable);
                    }
                });
    }

    /**
     * Maps the engine's event arguments onto LogEventModel fields shifted by one: duration goes to
     * v4, v4 to v5, v5 to v6, v6 to v7 and v7 to v8. The longs become strings by concatenation, so
     * a duration of 1500 is stored as "1500".
     */
    static final void reportLinkEvent(String category, String action, String v1, String v2, String v3, long duration, long v4, long v5, String v6, String v7) {
        LogEventModel model = new LogEventModel(action);
        model.c = category;
        model.v1 = v1;
        model.v2 = v2;
        model.v3 = v3;
        model.v4 = "" + duration;
        model.v5 = "" + v4;
        model.v6 = "" + v5;
        model.v7 = v6;
        model.v8 = v7;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    public void setStreamUrl(String url) {
        // Fails fast on a null or empty url.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("TextUtils.isEmpty(address)");
        }
        url = UrlParamAppender.appendLandscapeParam(url, false, 29);
        // The arguments are width, height, bitrate, fps and url in the same order switchStreamUrl
        // uses, so a fresh stream starts at 540x960, bitrate 1600 and 16 fps.
        if (streamManager != null)
            streamManager.setStreamParams(540, 960, 1600, 16, url);
        streamUrl = url;
        addressSet = true;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * 1 while the stream is being published, else 0.
     */
    public int getPushStatus() {
        return publishing ? 1 : 0;
    }

    private String streamUrl;

    private boolean isAddressSet() {
        return addressSet;
    }

    /**
     * Calling this again after setStreamUrl starts the engine stream and begins a new five-second
     * heartbeat.
     */
    public void startPublish() {
        publishing = true;
        if (streamManager != null) streamManager.startPublishStream();
        startHeartbeat();
    }

    /**
     * Keep-alive request fired by each heartbeat tick through retryTask; its result is handled
     * only by the generic ApiObserver.
     */
    final void syncLinkState() {
        ApiFactory.create(LiveApi.class).keepAlive()
                .subscribe(new ApiObserver<Object>(
                        BaseViewModel.get(activity)
                ));
    }

    Disposable heartbeatDisposable;

    private void startHeartbeat() {
        // Observable.interval ticks on RxJava's computation scheduler, so onHeartbeat moves the
        // work to the UI thread before calling the API.
        heartbeatDisposable = Observable.interval(5000, TimeUnit.MILLISECONDS).subscribe(this::onHeartbeat);
    }

    final void onHeartbeat(Long timer) throws Exception {
        ThreadUtils.runOnUiThread(retryTask);
    }

    private void stopHeartbeat() {
        // Disposes only a live subscription, so it is safe to call when no heartbeat was ever
        // started.
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) heartbeatDisposable.dispose();
    }

    public void joinLink(LinkRoomData data, boolean applyTip, boolean landscape) {
        // Unavailable room data is logged and ignored. A join while a link is active is dropped
        // silently, so the first link keeps its state.
        if (!LinkRoomData.isAvailable(data)) {
            Logger.warn(TAG, ", [joinLink], !LinkRoomData.isAvailable(data) ...");
            return;
        }
        if (linking) {
            return;
        }

        Logger.info(TAG, "start joinLink");
        // All state is set before doJoinLink2 so that callbacks fired by the link call already see
        // the landscape mode, the fromHost flag and the room.
        linking = true;
        this.landscape = landscape;
        fromHost = applyTip;
        linkRoom = data;
        // Shows the "about to start" notice with the partner's nickname, or nothing if the
        // nickname is empty.
        prepareLinkNotice(linkRoom.user);

        doJoinLink2();
    }

    /**
     * Kept as one Runnable instance so onInit can remove the exact posting that onHeartbeat
     * queued.
     */
    private Runnable retryTask = this::syncLinkState;

    private void postRefreshUi() {
        runOnMainThread(this::hideLinkTip);
    }

    final void hideLinkTip() {
        binding.linkAboutToStart.setVisibility(View.GONE);
    }

    private void prepareLinkNotice(User user) {
        // A null user or an empty nickname shows no notice.
        if (user == null || TextUtils.isEmpty(user.nickname)) return;
        runOnMainThread(() -> showLinkNotice(user));
    }

    final void showLinkNotice(User user) {
        // The nickname is shortened by Spannable.ellipsize, then put into the link_about_to_start
        // string and highlighted within it.
        String nickName = Spannable.ellipsize(user.nickname, 10, 8);
        String message = String.format(activity.getString(R.string.link_about_to_start), nickName);
        binding.linkAboutToStart.setText(Spannable.buildAccentKeywordText(activity, message, nickName));
        binding.linkAboutToStart.setVisibility(View.VISIBLE);
    }

    public boolean isLandscape() {
        return landscape;
    }

    public User getLinkUser() {
        return linkRoom == null ? null : linkRoom.user;
    }

    final void onJoinTimeout() {
        // Runs 15 seconds after doJoinLink2 unless the first frame or closeLink cancelled it
        // first; it reports the event and ends the link with a server notice.
        ErrorReporter.getInstance().reportEvent(9018, "连麦", "CameraPreviewController $ waitJoinLinkRunnable ");
        postLinkState(R.string.link_start_timeout, true);
    }

    /**
     * Kept as one instance so that removeCallbacks in cancelJoinTimeout matches the posting made
     * by startJoinTimeout.
     */
    private Runnable joinTimeoutTask = this::onJoinTimeout;

    private void startJoinTimeout() {
        ThreadUtils.postDelayed(joinTimeoutTask, 15 * 1000L);
    }

    private void cancelJoinTimeout() {
        ThreadUtils.removeCallbacks(joinTimeoutTask);
    }

    private void doJoinLink2() {
        // Checks the room again because the engine call below reads linkRoom.roomName.
        if (!LinkRoomData.isAvailable(linkRoom)) {
            Logger.warn(TAG, ", [doJoinLink], !LinkRoomData.isAvailable(data) ...");
            ErrorReporter.getInstance().reportEvent(9018, "连麦",
                    "CameraPreviewController $ doJoinLink() { !LinkRoomData.isAvailable(data) }");
            return;
        }

        // The timeout is armed before the link call, so a call that never delivers a first frame
        // still ends the link.
        startJoinTimeout();

        if (streamManager != null) {
            // The remote video goes to the bottom window in landscape and to the top window in
            // portrait, matching where showRemoteView reveals it.
            if (landscape) streamManager.setRemoteDisplayPreview(binding.remoteWindowBottom.remoteVideoView);
            else streamManager.setRemoteDisplayPreview(binding.remoteWindowTop.remoteVideoView);
            streamManager.startLinkMic(linkRoom.roomName, landscape);
            // Points the local preview back at binding.previewSurface after the link call.
            streamManager.setDisplayPreview(binding.previewSurface);
        }
    }

    final void onPreviewSizeReady() {
        applyLinkLayout();
    }

    private void markFrameReady() {
        runOnMainThread(this::onPreviewSizeReady);
    }

    /**
     * Landscape sizes the preview from the screen width. For a width of 720, previewHeight is 480,
     * previewWidth is 640 (used as the layout height) and topHeight is 80. topMargin is 16.4% of
     * the screen height, so 1280 gives 209. Portrait only shows topFrame and makes the remote card
     * draggable.
     */
    private void applyLinkLayout() {
        if (landscape) {
            DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
            int previewHeight = display.widthPixels * 50 / 75;
            int previewWidth = display.widthPixels * 16 / 18;
            int topHeight = (previewWidth - previewHeight) / 2;
            int topMargin = (int) (display.heightPixels * 0.164);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.previewLayout.getLayoutParams();
            params.height = previewWidth;
            params.topMargin = topMargin;
            binding.previewLayout.setLayoutParams(params);

            binding.bottomFrame.setLayoutParams(
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            binding.bottomFrame.setVisibility(View.VISIBLE);

            binding.remoteWindowBottom.getRoot().setVisibility(View.VISIBLE);
            binding.previewTop.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams bodyParams = binding.previewTop.getLayoutParams();
            // Same value as topHeight, 120 for a width of 1080. binding.previewTop and binding.previewBottom both get
            // this height.
            bodyParams.height = (display.widthPixels * 16 / 18 - display.widthPixels * 50 / 75) / 2;

            binding.previewBottom.setVisibility(View.VISIBLE);
            binding.previewBottom.getLayoutParams().height = bodyParams.height;

            // Pushes the gift view down by the same topHeight so it starts below the top band.
            binding.giftPkView.setPadding(0, topHeight, 0, 0);
        } else {
            binding.topFrame.setVisibility(View.VISIBLE);
            // Measured after layout through post, because topFrame's size is 0 until it has been
            // laid out.
            binding.topFrame.post(this::measureContainer);
            binding.remoteWindowTop.cardView.setOnTouchListener(this::onDragTouch);
        }
    }

    /**
     * Drag state: the last raw touch point and the topFrame bounds the card is clamped within.
     */
    private int lastTouchX;
    private int lastTouchY;
    private int containerWidth;
    private int containerHeight;

    final void measureContainer() {
        containerWidth = binding.topFrame.getWidth();
        containerHeight = binding.topFrame.getHeight();
    }

    /**
     * Moves the card by the raw finger delta and then clamps it inside the container, keeping its
     * size. For example, with a container 1080 wide and a card 300 wide, a move to left 900 gives
     * right 1200, which is clamped to right 1080 and left 780.
     */
    final boolean onDragTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) event.getRawX() - lastTouchX;
                int deltaY = (int) event.getRawY() - lastTouchY;
                int left = v.getLeft() + deltaX;
                int top = v.getTop() + deltaY;
                int right = v.getRight() + deltaX;
                int bottom = v.getBottom() + deltaY;
                if (left < 0) { left = 0; right = left + v.getWidth(); }
                if (right > containerWidth) { right = containerWidth; left = right - v.getWidth(); }
                if (top < 0) { top = 0; bottom = top + v.getHeight(); }
                if (bottom > containerHeight) { bottom = containerHeight; top = bottom - v.getHeight(); }

                v.layout(left, top, right, bottom);
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Every event is consumed by returning true, so the click is triggered here on
                // release.
                v.performClick();
                break;
            }
        }
        return true;
    }

    void applyLinkLayoutNow() {
        runOnMainThread(this::refreshUiOnMainThread);
    }

    private void refreshUi() {
        postRefreshUi();
    }

    /**
     * Posted to the main thread because the first-frame callback may arrive on an engine thread.
     */
    public void onPreviewStarted() {
        runOnMainThread(this::showRemoteView);
    }

    final void showRemoteView() {
        refreshUi();
        if (landscape) {
            binding.remoteWindowBottom.remoteVideoView.setVisibility(View.VISIBLE);
            binding.remoteWindowBottom.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.remoteWindowTop.remoteVideoView.setVisibility(View.VISIBLE);
            binding.remoteWindowTop.getRoot().setVisibility(View.VISIBLE);
        }
    }

    public void onStartLinkFailed(int errorCode) {
        Logger.error(TAG, "onStartLinkMicFailed:" + errorCode);
        postLinkState(R.string.link_start_failed, true);
    }

    public boolean isLinking() {
        return linking;
    }

    /**
     * Restarts publishing after the engine resumes only if it was publishing before; stopPublish
     * clears that flag.
     */
    public void resume() {
        if (streamManager != null) {
            streamManager.onResume();
            if (publishing) streamManager.startPublishStream();
        }
    }

    public void pause() {
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        endLink(true);
        runOnMainThread(this::releaseSdk);
        stopHeartbeat();
        ThreadUtils.removeCallbacks(retryTask);
    }

    /**
     * destroyZegoSdk is called before release, in that order.
     */
    final void releaseSdk() {
        if (streamManager != null) {
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
    }

    /**
     * stopPublish runs first, so the flag is false and resume does not republish with the old url.
     * The new url keeps the engine's current width, height, bitrate and fps, and startPublish then
     * publishes once with it.
     */
    public void switchStreamUrl(String streamUrl) {
        stopPublish();
        pause();
        String url = UrlParamAppender.appendLandscapeParam(streamUrl, false, 29);
        this.streamUrl = url;
        if (streamManager != null)
            streamManager.setStreamParams(streamManager.getCodecWidth(), streamManager.getCodecHeight(),
                    streamManager.getSettingBitrate(), (int) streamManager.getVideoCodecFps(), url);
        resume();
        startPublish();
    }

    public void stopPublish() {
        publishing = false;
        stopHeartbeat();
        if (streamManager != null) streamManager.stopPublishStream();
    }

    /**
     * The new camera choice is persisted and pushed to the binding before the engine switches.
     * Flash and mirror are then forced off and applied, and that state is persisted too.
     */
    public void switchCamera() {
        backCamera = !backCamera;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_BACK, backCamera);
        notifyPropertyChanged(BR.backCamera);
        if (streamManager != null) streamManager.switchCamera();

        // reset flash and mirror
        flashOn = false;
        applyFlash();

        mirror = false;
        applyMirror();
    }

    public void toggleMirror() {
        // Mirror applies only to the front camera; on the back camera the call is ignored without
        // feedback.
        if (backCamera) return;
        mirror = !mirror;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_MIRROR, mirror);
        notifyPropertyChanged(BR.mirror);
        notifyPropertyChanged(BR.mirrorText);
        // Shows one of two toasts telling the user whether viewers see the mirrored image or the
        // same image.
        if (mirror) {
            ToastUtils.show("观众与您看到的是相反的");
        } else {
            ToastUtils.show("观众与您看到的是一样的");
        }
        if (streamManager != null) streamManager.setMirror(mirror);
    }

    /**
     * Unlike toggleMirror, this writes the current mirror value as it is, with no camera check and
     * no toast; switchCamera uses it after forcing mirror off.
     */
    public void applyMirror() {
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_MIRROR, mirror);
        notifyPropertyChanged(BR.mirror);
        notifyPropertyChanged(BR.mirrorText);
        if (streamManager != null) streamManager.setMirror(mirror);
    }

    public void toggleFlash() {
        // only back camera allow flash on
        if (!backCamera) return;
        // The new state is persisted, both flash bindings are refreshed and the engine's
        // flashlight is opened or closed to match.
        flashOn = !flashOn;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LIGHT_ON, flashOn);
        notifyPropertyChanged(BR.flashOn);
        notifyPropertyChanged(BR.spotlightText);
        if (streamManager != null) {
            if (flashOn) streamManager.openFlashLight();
            else streamManager.closeFlashLight();
        }
    }

    /**
     * Pushes the current flash value without toggling it or checking the camera, so switchCamera
     * can turn the light off on either camera.
     */
    public void applyFlash() {
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LIGHT_ON, flashOn);
        notifyPropertyChanged(BR.flashOn);
        notifyPropertyChanged(BR.spotlightText);
        if (streamManager != null) {
            if (flashOn) streamManager.openFlashLight();
            else streamManager.closeFlashLight();
        }
    }

    /**
     * Unlike the camera flags, the beauty type is not persisted here; the binding and the engine
     * are both updated.
     */
    public void setBeautyType(int type) {
        beautyType = type;
        notifyPropertyChanged(BR.beautyType);
        notifyPropertyChanged(BR.beautyText);
        if (streamManager != null) {
            streamManager.setBeautyType(type);
        }
    }


    public void setPreviewTouchListener(View.OnTouchListener listener) {
        binding.previewSurface.setOnTouchListener(listener);
    }

    /**
     * Returns true to consume the touch only when an engine exists to take it, for example for
     * focus; otherwise the event passes on.
     */
    public boolean onPreviewTouch(View v, MotionEvent event) {
        if (streamManager != null) {
            streamManager.onTouchEventForCamera(v, event);
            return true;
        }
        return false;
    }

    @Bindable
    public boolean isBackCamera() {
        return backCamera;
    }

    @Bindable
    public int getBeautyType() {
        return beautyType;
    }

    @Bindable
    public boolean isMirror() {
        return mirror;
    }

    @Bindable
    public boolean isFlashOn() {
        return flashOn;
    }

    @Bindable
    public int getSpotlightText() {
        // Shared with toggleFlash and applyFlash through BR.spotlightText, so the label follows
        // flashOn.
        return getSpotlightRes(flashOn);
    }

    private static int getSpotlightRes(boolean f) {
        return f ? R.string.spotlight_on : R.string.spotlight_off;
    }

    @Bindable
    public int getMirrorText() {
        return mirror ? R.string.mirror_on : R.string.mirror_off;
    }


    @Bindable
    public int getBeautyText() {
        // Any positive type counts as on; 0 or below shows the off label.
        return beautyType > 0 ? R.string.beauty_on : R.string.beauty_off;
    }

    /**
     * Lets layouts bind a drawable resource id to android:src on any ImageView.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, @DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    private String getRoomName() {
        // "unknown" stands in when there is no room or its name is empty, so error reports always
        // carry a name.
        if (linkRoom == null || TextUtils.isEmpty(linkRoom.roomName)) return "unknown";
        return linkRoom.roomName;
    }
    public void setBeautyParam(int type,float value) {
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }

    public void setFilter(int type) {
        // Only filter types 0 to 5 reach the engine; 6 or -1 are ignored without notice.
        if (streamManager != null && type >= 0 && type <= 5) {
            streamManager.setFilterType(type);
        }
    }

    public void loadSticker(String path) {
        // Only an existing file is opened, so a missing sticker path is skipped without notice.
        if (streamManager != null && new File(path).exists()) {
            streamManager.openSticker(path, 11111L);
        }
    }

    private StickerQueue stickerQueue;
    public void onGiftNotify(GiftNotify giftNotify) {
        // Created on the first gift with the current streamManager and reused after that.
        if (stickerQueue == null) {
            stickerQueue = new StickerQueue(streamManager);
        }
        stickerQueue.enqueue(giftNotify);
    }


    public void clearGift() {
        // Does nothing if no gift has arrived yet, since the queue does not exist then.
        if (stickerQueue == null) return;
        stickerQueue.clearPending();
    }
    
    /**
     *  多texture支持
     */
    public void enableMultiTexture(boolean enable) {
        if (streamManager != null) {
            streamManager.enableMultiTextureOutput(enable);
        }
    }

    /**
     * Main-thread target for applyLinkLayoutNow; it only passes through to refreshUi.
     */
    final void refreshUiOnMainThread() {
        refreshUi();
    }
}
