/*
 * Shows a camera preview in an inflated TextureView and publishes a live stream through a
 * StreamManager built by start() from the video size, bitrate, frame rate, beauty level and URL;
 * start() must succeed before the other push calls do anything, and calling it again before
 * release() throws. Pause, resume, camera-switch and release calls are composed from pausePush()
 * and resumePush(), which stop or start publishing on the manager. Two periodic timers run on a
 * private HandlerThread: one restarts the stream until the manager reports a connection, and one
 * calls the server keep-alive API; both are gated on the initialized flag, and exhausting either
 * reports an error code to PushErrorCallback. Stream status goes out as plain String events on
 * EventBus, and preview fps and stats go to the callbacks registered with setCallbacks(). Many
 * flag accessors read or write a cameraConfig property under a different name than the method's
 * own.
 */
package com.cydezo.module.stream.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.ar.StickerQueue;
import com.cydezo.module.stream.utils.timer.PeriodicTimer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.widget.Callback;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Live push view built on {@link StreamManager}.
 */
public class QmLivePusher extends FrameLayout implements LivePusher {

    /**
     * Posted on EventBus as a plain String when the manager reports streaming status 1.
     */
    public static final String rePushCompleteEvent = "Event_RePush_Complete";
    /**
     * Posted for every other streaming status, including -1 and -2.
     */
    public static final String rePushFailEvent = "Event_RePush_Fail";// 重推失败

    private static final String logTag = "QmLivePusher";

    /**
     * retryPush() gives up once the incremented counter exceeds this value, so the 16th
     * unconnected tick in a row reports error 5.
     */
    private static final int maxPushRetries = 15;// 推流重试次数
    /**
     * The 31st keep-alive failure in a row, with no success in between, reports error 7.
     */
    private static final int maxKeepAliveFailures = 30;// 心跳接口失败次数
    /**
     * Numbers each instance's handler thread, giving names such as QmLivePusher-thread-0, then -1.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    private Context context = null;
    private TextureView previewView = null;
    private StreamManager streamManager = null;
    /**
     * Holds the flags read and written by most accessors; it is null until start(), so those
     * accessors throw NullPointerException if called earlier.
     */
    private PushOptions cameraConfig = null;
    /**
     * Width, height, bitrate and frame rate, reused by restartWithUrl() when the URL changes.
     */
    private VideoConfig pushParams = null;
    private AudioConfig pushOptions = null;
    private String pushUrl = null;
    private boolean mirrorEnabled = true;
    private PushErrorCallback errorCallback = null;
    private ImageView focusView = null;
    /**
     * True only between a successful start() and release(); the timer start and stop helpers do
     * nothing while it is false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Object lock = new Object();
    private Callback<Float> fpsCallback;
    /**
     * Counts retry ticks that found no connection; stopRetryTimer() resets it to 0.
     */
    private AtomicInteger retryIndex = new AtomicInteger(0);//重试索引
    /**
     * Counts consecutive keep-alive failures; a success or stopKeepAliveTimer() resets it to 0.
     */
    private AtomicInteger keepAliveFailIndex = new AtomicInteger(0);//接口心跳失败
    /**
     * Created in the field initializer, so each instance starts its own HandlerThread at
     * construction, before start() is ever called.
     */
    private final Handler handler = createHandlerThread();
    /**
     * Each tick runs retryPush() on the handler thread.
     */
    private final PeriodicTimer retryTimer = new PeriodicTimer(5000, 17, new RetryRunnable(), handler);
    /**
     * Each tick sends one keep-alive request through triggerKeepAlive().
     */
    private final PeriodicTimer keepAliveTimer = new PeriodicTimer(5000, -1, new ShutdownRunnable(), handler);
    private PushStatusListener statsListener;
    /**
     * Created lazily by setARNotify() and dropped by release().
     */
    private StickerQueue arNotifier;

    public QmLivePusher(@Nonnull Context context) {
        super(context);
        initLayout(context);
    }

    public QmLivePusher(@Nonnull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {

        // Inflating with this view as root attaches the layout, so the TextureView can be found
        // right after.
        LayoutInflater.from(context).inflate(R.layout.view_live_pusher, this);

        previewView = (TextureView) findViewById(R.id.view);
    }

    private boolean createStreamManager() {

        // Logs the current call stack at warn level, recording which code path triggered manager
        // creation.
        Log.w("LivePusher", Log.getStackTraceString(new Throwable()));
        try {
            // Any exception from here through the listener setup lands in the catch below, which
            // releases a partly configured manager.
            streamManager = new StreamManager(getContext(), null, AnalyticsSwitch.get(), true);
            // The bitrate is divided by 1024 with integer division, so 2,048,000 becomes 2000 and
            // any value under 1024 becomes 0.
            streamManager.setStreamParams(pushParams.width, pushParams.height, pushParams.bitRate/1024, pushParams.frameRate, pushUrl);
            streamManager.setDisplayPreview(previewView);
            streamManager.setBeautyType(cameraConfig.getBeautyLevel());
            // The method reference works because reportLogEvent has the dot-event callback's
            // parameter list.
            streamManager.setDotEvtCbk(QmLivePusher::reportLogEvent);
            // The audio-disabled flag is what selects setCameraType(true); isMirrored() reports
            // the same flag.
            if (cameraConfig.isAudioDisabled()) {
                streamManager.setCameraType(true);
            }
            if (cameraConfig.isFrontPreviewMirror()) {
                streamManager.setMirror(true);
            }
            if (focusView != null) {
                streamManager.setFocusView(focusView);
            }
            if (null != streamManager){
                streamManager.setPerFormanceListener(new PerFormanceListener() {
                    @Override
                    public void CurrentPreviewFps(float fps) {
                        // Forwards the fps only when the manager's beauty type is 2 and the rate
                        // has dropped below 10, for example 8.5 fps with type 2 reaches the
                        // callback while 8.5 fps with type 1 does not.
                        if(null!=streamManager&& streamManager.getBeautyType()== 2 &&fps<10&&fpsCallback!=null){
                            fpsCallback.onCall(fps);
                        }
                    }

                    @Override
                    public void notifyDotEvent() {
                        // Falls back to beauty type 0 if the manager has already been released.
                        int lastBeautyType = null != streamManager ? streamManager.getBeautyType(): 0;
                        if(null!= statsListener)
                        {
                            statsListener.onStatusChanged(QSError.error(), Logs.rfps(),
                                    Logs.nfps(), Logs.afps(), Logs.reconnect(), lastBeautyType,
                                    QSMeta.sDevice);
                        }
                    }

                    @Override
                    public void notifyStreamingEvent(int status) {
                        Logger.info(logTag,"notifyStreamingEvent: " + status);
                        // Status 1 posts the complete event; -1 posts the fail event and also
                        // shows the network-unavailable toast; -2 and any other value, such as 3,
                        // post only the fail event.
                        if(1==status){
                            EventBus.getDefault().post(rePushCompleteEvent);
                        }else if (-2==status) {
                            EventBus.getDefault().post(rePushFailEvent);
                        }else if(-1==status){
                            EventBus.getDefault().post(rePushFailEvent);
                            ToastUtils.show(R.string.toast_net_unavailable);
                        }else{
                            EventBus.getDefault().post(rePushFailEvent);
                        }
                    }
                });
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (streamManager != null) {
                streamManager.release();
                streamManager = null;
            }
            return false;
        }
    }

    /**
     * Forwards a stream dot event to analytics.
     */
    static final void reportLogEvent(String category, String action, String status, String GT, String Anchorid, long timestamp, long rfps, long socket_switch, String socketIp, String svc) {
        // Copies the arguments into the event's fields in order, turning timestamp, rfps and
        // socket_switch into decimal strings, then hands the event to the shared analytics client.
        LogEventModel event = new LogEventModel(action);
        event.c = category;
        event.v1 = status;
        event.v2 = GT;
        event.v3 = Anchorid;
        event.v4 = "" + timestamp;
        event.v5 = "" + rfps;
        event.v6 = "" + socket_switch;
        event.v7 = socketIp;
        event.v8 = svc;
        AnalyticsClient.getInstance().trackEvent(event);
    }

    public void setMultiTextureOutput(boolean yes) {
        if (streamManager != null) {
            streamManager.enableMultiTextureOutput(yes);
        }
    }

    public boolean isMultiTextureOutput() {
        return streamManager != null && streamManager.isMultiTextureOutput();
    }

    /**
     * Stores every configuration argument before creating the manager, because
     * createStreamManager() reads them from fields; the return value is whether the manager was
     * created.
     */
    @Override
    public boolean start(@Nonnull Context context, @Nonnull PushOptions cameraConfig, @Nonnull AudioConfig pushOptions,
                         @Nonnull VideoConfig videoConfiguration, @Nonnull String pushUrl, boolean useFilter, ImageView focusView,
                         @Nullable PushErrorCallback errorCallback) {

        if (initialized.get()) {
            throw new IllegalStateException(logTag + ", [initialize], mInitialized.get() ...");
        }
        this.context = context;
        this.cameraConfig = cameraConfig;
        this.pushOptions = pushOptions;
        this.pushParams = videoConfiguration;
        // The URL kept for the manager carries the channel and version parameter.
        this.pushUrl = appendChannelVersion(pushUrl);
        // The useFilter argument is kept in mirrorEnabled.
        this.mirrorEnabled = useFilter;
        this.errorCallback = errorCallback;
        this.focusView = focusView;
        boolean b = createStreamManager();
        initialized.set(b);
        return initialized.get();
    }

    private String appendChannelVersion(String pushUrl) {
        if (pushUrl.contains("cv=")) {
            return pushUrl;
        }
        return pushUrl + String.format("&cv=%s_%s", BaseApplication.getChannel(), AppUtilsAliases.getAppVersion());
    }

    /**
     * Either argument may be null; the listeners above check before calling.
     */
    public void setCallbacks(Callback<Float> fpsCallback, PushStatusListener statsListener) {
        this.fpsCallback = fpsCallback;
        this.statsListener = statsListener;
    }

    @Override
    public void mirrorPreview() {
    }

    @Override
    public void unmirrorPreview() {
    }

    /**
     * switchCamera() runs first because the timer stop helpers only act while initialized is still
     * true; clearing the flag before it would leave the retry and keep-alive timers running.
     */
    public void release() {
        switchCamera();
        if (streamManager != null) {
            streamManager.release();
            streamManager = null;
        }
        // Clears queued stickers before the queue is dropped, so a later setARNotify() builds a
        // new queue around a new manager.
        stopArNotify();
        arNotifier = null;
        initialized.set(false);
    }

    /**
     * Starts the keep-alive timer and then resumes publishing; startBeauty() routes here too.
     */
    @Override
    public void stopPush() {
        startKeepAliveTimer();
        resumePush();
    }

    /**
     * Stops the retry timer, which also resets the retry counter, turns the flash flag off, then
     * stops publishing and pauses the manager.
     */
    @Override
    public void pausePush() {
        stopRetryTimer();
        setFlash(false);
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.onPause();
        }
    }

    @Override
    public void resumePush() {
        if (streamManager != null) {
            // onResume() runs before startPublishStream(), mirroring the reverse order in
            // pausePush().
            streamManager.onResume();
            streamManager.startPublishStream();
        }
    }

    /**
     * Pauses publishing and stops the keep-alive timer; release(), retryPush() and the keep-alive
     * failure path all use this to halt the stream.
     */
    @Override
    public void switchCamera() {
        pausePush();
        stopKeepAliveTimer();
    }
    /**
     * Pauses now and resumes publishing one second later on the handler thread, not the caller's
     * thread.
     */
    @Override
    public void destroy() {
        pausePush();
        handler.postDelayed(new StartRunnable(), 1000);
    }

    /**
     * Does nothing without a manager; otherwise pauses it and republishes to the new URL with the
     * cv parameter added.
     */
    public void switchPushUrl(String targetUrl) {
        if (streamManager != null) {
            streamManager.onPause();
            restartWithUrl(appendChannelVersion(targetUrl));
        }
    }

    /**
     * Does not append the cv parameter or update pushUrl, and dereferences streamManager and
     * pushParams directly, so it throws NullPointerException before start() or after release().
     */
    public void restartWithUrl(final String targetUrl) {

        streamManager.setStreamParams(pushParams.width,pushParams.height,pushParams.bitRate/1024,pushParams.frameRate,targetUrl);
        resumePush();
    }

    /**
     * Reports whether start() succeeded and release() has not run since, not whether data is
     * flowing.
     */
    @Override
    public boolean isPushing() {
        return initialized.get();
    }

    /**
     * Flips the config's audio-enabled flag on each call and asks the manager to switch camera;
     * isRecording() and the early returns in setFlash() and the mirror setters follow that flag.
     */
    public void flushPipeline() {
        cameraConfig.setAudioEnabled(!cameraConfig.isAudioEnabled());
        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }

    public boolean isRecording() {
        return cameraConfig.isAudioEnabled();
    }

    /**
     * Returns the audio-disabled flag, the same one that chose setCameraType(true) at creation.
     */
    public boolean isMirrored() {
        return cameraConfig.isAudioDisabled();
    }

    /**
     * Only writes the video-enabled flag; the manager is never touched here.
     */
    @Override
    public void setFrontAutofocus(boolean frontMirror) {
        cameraConfig.setVideoEnabled(frontMirror);
        if (cameraConfig.isAudioDisabled()) {
            return;
        }
    }

    @Override
    public boolean isFlashOn() {
        return cameraConfig.isVideoEnabled();
    }

    /**
     * Only writes the preview-mirror flag, which isBeautyOn() reads back.
     */
    @Override
    public void setBackAutofocus(boolean backMirror) {
        cameraConfig.setPreviewMirror(backMirror);
        if (cameraConfig.isAudioEnabled()) {
            return;
        }
    }

    @Override
    public boolean isBeautyOn() {
        return cameraConfig.isPreviewMirror();
    }

    /**
     * The flag is always stored, but the flash light is switched only while the audio-enabled flag
     * is false.
     */
    @Override
    public void setFlash(boolean bOpen) {
        cameraConfig.setFlash(bOpen);
        if (isRecording()) {
            return;
        }
        if (streamManager != null) {
            if (bOpen == true) {
                streamManager.openFlashLight();
            } else {
                streamManager.closeFlashLight();
            }
        }
    }

    /**
     * Reads back the flag written by setFlash().
     */
    @Override
    public boolean isMuted() {
        return cameraConfig.isFlash();
    }

    @Override
    public void setBeauty(int level) {
        cameraConfig.setBeautyLevel(level);
        if (streamManager != null) {
            streamManager.setBeautyType(level);
        }
    }

    public void onCameraTouch(MotionEvent event) {
        if (streamManager != null && previewView != null) {
            streamManager.onTouchEventForCamera(previewView, event);

        }
    }

    /**
     * Returns the beauty level stored by setBeauty().
     */
    @Override
    public int getBufferSize() {
        return cameraConfig.getBeautyLevel();
    }

    /**
     * Stores into the back-encoding-mirror flag and applies setMirror only when the audio-disabled
     * flag is false.
     */
    @Override
    public void setFrontPreviewMirror(boolean mirror) {
        cameraConfig.setBackEncodingMirror(mirror);
        if (isMirrored()) {
            return;
        }
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    @Override
    public boolean isSoftEncode() {
        return cameraConfig.isMuteOn();
    }

    /**
     * Stores into the back-preview-mirror flag and applies setMirror whenever a manager exists,
     * with no flag check.
     */
    @Override
    public void setFrontEncodingMirror(boolean mirror) {
        cameraConfig.setBackPreviewMirror(mirror);
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    public boolean isHardEncode() {
        return cameraConfig.isFrontPreviewMirror();
    }

    /**
     * Stores into the front-encoding-mirror flag; the manager is skipped while audio is enabled.
     */
    @Override
    public void setBackPreviewMirror(boolean mirror) {
        cameraConfig.setFrontEncodingMirror(mirror);
        if (cameraConfig.isAudioEnabled()) {
            return;
        }
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    @Override
    public boolean isAutofocus() {
        return cameraConfig.isFrontAutofocus();
    }

    /**
     * Stores into the front-preview-mirror flag, the one createStreamManager() reads to enable
     * mirroring; skipped on the manager while audio is enabled.
     */
    @Override
    public void setBackEncodingMirror(boolean mirror) {
        cameraConfig.setFrontPreviewMirror(mirror);
        if (cameraConfig.isAudioEnabled()) {
            return;
        }
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    public boolean isPreviewing() {
        return cameraConfig.isBeautyOn();
    }

    @Override
    public void setMute(boolean mute){
        cameraConfig.setMute(mute);
    }

    public boolean isStreaming() {
        return cameraConfig.isMuteOn();
    }

    /**
     * Returns 0 when there is no manager.
     */
    @Override
    public int getPushSpeed() {
        int bitrate = 0;
        if (streamManager != null) {
            bitrate = streamManager.getRealTimeBitrate();
        }
        return bitrate;
    }

    @Override
    public void startBeauty() {
        stopPush();
    }

    /**
     * Only resumes publishing; no encoder setting is changed.
     */
    @Override
    public void enableSoftEncode() {
        resumePush();
    }

    /**
     * Only pauses publishing; no encoder setting is changed.
     */
    @Override
    public void enableHardEncode() {
        pausePush();
    }

    public void setARNotifyNoop() {

    }

    /**
     * Resumes the manager without starting to publish, unlike resumePush().
     */
    @Override
    public void startPreview() {
        if (streamManager != null) {
            streamManager.onResume();
        }
    }

    @Override
    public void stopPreview() {
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    @Override
    public void stopBeauty() {
        setBeauty(0);
    }

    @Override
    public boolean isFrontCamera() {
        return streamManager != null && streamManager.isFrontCamera();
    }

    @Override
    public boolean isBackEncodingMirror() {
        return cameraConfig.isBackEncodingMirror();
    }

    @Override
    public boolean isBackPreviewMirror() {
        return cameraConfig.isBackPreviewMirror();
    }

    @Override
    public boolean isFrontPreviewMirror() {
        return cameraConfig.isFrontPreviewMirror();
    }

    @Override
    public boolean isFrontEncodingMirror() {
        return cameraConfig.isFrontEncodingMirror();
    }

    /**
     * Performs a full release(), after which start() may be called again.
     */
    @Override
    public void resetFilter() {
        release();
    }

    /**
     * Posts one stream restart to the handler thread and always reports true.
     */
    private boolean scheduleRetry() {
        handler.post(new FlushRunnable());
        return true;
    }

    /**
     * Reads the field once so a concurrent release() cannot null it between the two calls.
     */
    final void restartStream() {
        StreamManager manager = streamManager;
        if (manager != null) {
            manager.onPause();
            manager.onResume();
        }
    }

    /**
     * Starts the retry timer only after a successful start(); the result says whether it did.
     */
    private boolean cancelRetry() {
        if (!initialized.get()) {
            return false;
        }
        startRetryTimer();
        return true;
    }

    /**
     * Runs once per retry tick on the handler thread.
     */
    private void retryPush() {
        Logger.debug(logTag, ", [retryPushRoutine], mRetryPushIndex.get(): " + retryIndex.get());
        if (!initialized.get()) {
            return;
        }
        // A live connection ends retrying and resets the counter through stopRetryTimer().
        if (streamManager != null && streamManager.isConnect()) {
            stopRetryTimer();
            return;
        }
        // Example: after 15 restarts with no connection, the 16th tick pauses the stream, which
        // also resets the counter to 0, and reports error 5.
        if (retryIndex.incrementAndGet() > maxPushRetries) {
            if (initialized.get()) {
                switchCamera();
            }
            PushErrorCallback.CallbackHelper.notifyError(errorCallback, 5);
        } else {
            Logger.debug(logTag, ", [retryPushRoutine], pushing ...");
            scheduleRetry();
        }
    }

    private void startKeepAlive() {
        // The subscriber is built from the view's context cast to FragmentActivity, so a view
        // hosted in any other context throws ClassCastException on the first keep-alive tick.
        ApiFactory.create(LiveApi.class).keepAlive()
                .subscribe(new ApiSubscriber<Object>(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // Any success clears the failure streak.
                        keepAliveFailIndex.set(0);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        keepAliveFailIndex.incrementAndGet();
                        Logger.warn(logTag, ", [liveKeepAlive], mKeepLiveFailIndex.get(): " + keepAliveFailIndex.get() + ", throwable: "+ t);
                        // Compared after incrementing, so failures 1 to 30 are only logged and the
                        // 31st halts the stream and reports error 7.
                        if (keepAliveFailIndex.get() > QmLivePusher.maxKeepAliveFailures) {
                            if (initialized.get()) {
                                switchCamera();
                            }
                            PushErrorCallback.CallbackHelper.notifyError(errorCallback, 7);
                        }
                    }
                });
    }

    private void startRetryTimer() {
        if (!initialized.get()) {
            return;
        }
        retryTimer.start();
    }

    /**
     * Resetting the counter here gives the next retry run a full set of attempts.
     */
    private void stopRetryTimer() {
        if (!initialized.get()) {
            return;
        }
        retryTimer.stop();
        retryIndex.set(0);
    }

    private void startKeepAliveTimer() {
        if (!initialized.get()) {
            return;
        }
        keepAliveTimer.start();
    }

    /**
     * Resetting the counter here gives the next keep-alive run a full failure budget.
     */
    private void stopKeepAliveTimer() {
        if (!initialized.get()) {
            return;
        }
        keepAliveTimer.stop();
        keepAliveFailIndex.set(0);
    }

    /**
     * Builds a new HandlerThread and returns a Handler bound to its looper, so timer and delayed
     * work runs off the main thread.
     */
    private static Handler createHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(logTag + "-thread-" + threadCounter.getAndIncrement());
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    /**
     * True only when called on the main looper's thread.
     */
    private static boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /***
     * 点直播自定义美颜
     * @param type
     * @param value
     */
    public void setBeautyParam(int type, float value) {
        // Logs every request, even when no manager exists to receive it.
        Log.d("QmLivePusher", "type == " + type + "    value == " + value);
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }

    /**
     * Drops the notification when neither a queue nor a manager exists yet.
     */
    public void setARNotify(GiftNotify giftNotify) {
        if (arNotifier == null) {
            if (streamManager == null) {
                return;
            }
            // The queue is bound to the manager present on first use; release() drops it so a
            // manager created later by another start() gets a fresh queue.
            arNotifier = new StickerQueue(streamManager);
        }
        arNotifier.enqueue(giftNotify);
    }

    /**
     * Keeps the queue and only clears what is pending.
     */
    public void stopArNotify(){
        if (arNotifier != null) {
            arNotifier.clearPending();
        }
    }

    /**
     * Ignored, and not logged, when there is no manager.
     */
    public void setFilterType(int filterType) {
        if (streamManager != null) {
            Log.d("QmLivePusher", "onFilterTypeChanged filterType == " + filterType);
            streamManager.setFilterType(filterType);
        }
    }

    /**
     * Posted one second after pause by destroy().
     */
    private class StartRunnable implements Runnable {
        @Override
        public void run() {
            resumePush();
        }
    }

    /**
     * Tick action of the keep-alive timer: one keep-alive request.
     */
    private class ShutdownRunnable implements Runnable {
        @Override
        public void run() {
            triggerKeepAlive();
        }
    }

    /**
     * Tick action of the retry timer.
     */
    private class RetryRunnable implements Runnable {
        @Override
        public void run() {
            triggerRetry();
        }
    }

    /**
     * Posted by scheduleRetry() for each retry attempt.
     */
    private class FlushRunnable implements Runnable {
        public void run() {
            restartStream();
        }
    }

    /**
     * Entry point the keep-alive timer's runnable calls on the handler thread.
     */
    final void triggerKeepAlive() {
        startKeepAlive();
    }

    /**
     * Entry point the retry timer's runnable calls on the handler thread.
     */
    final void triggerRetry() {
        retryPush();
    }
}
