/*
 * A camera live-push view that wraps StreamManager. initialize stores settings, stream parameters
 * and the URL, then builds the manager once. The start, pause, restart and URL-switch calls then
 * drive it. The camera, flash, beauty and mirror setters update PushSettings and, where relevant,
 * the manager. Each instance owns a HandlerThread whose handler runs a push-retry timer, which
 * reconnects until MAX_RETRY_COUNT, and a keep-alive timer that calls the API and gives up after
 * MAX_KEEP_LIVE_FAILS; both report error codes through PushErrorCallback. Reconnect outcomes from
 * the SDK are broadcast on EventBus as string events. destroy quits the handler thread, so it must
 * come last.
 */
package la.ixlevel.live.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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
import com.live.stream.utils.QSMeta;
import com.dalnolia.live.tv.R;
import com.util.RetryTimer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.http.ApiClient;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.widget.Callback;

public class QmLivePusher extends FrameLayout implements LivePusher {

    private static final String TAG = QmLivePusher.class.getSimpleName();

    // 最大重试次数
    private static final int MAX_RETRY_COUNT = 15;

    // 最大保活失败次数
    private static final int MAX_KEEP_LIVE_FAILS = 30;

    // 重连消息
    public static final String EVENT_RE_PUSH_COMPLETE = "Event_RePush_Complete";
    /**
     * EventBus posts this for an SDK reconnect result of -1 and EVENT_RE_PUSH_COMPLETE for a
     * result of 1.
     */
    public static final String EVENT_RE_PUSH_FAIL = "Event_RePush_Fail";

    /**
     * Numbers the handler threads, so each instance's thread gets a distinct name.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);

    private Context context = null;

    private TextureView previewView = null;

    private StreamManager streamManager = null;
    private PushSettings settings = null;
    private StreamParams streamParams = null;
    private PushConfig pushConfig = null;

    private String streamUrl = null;
    private boolean pushAudio = true;
    private LivePusher.PushErrorCallback errorCallback = null;

    private ImageView focusView = null;

    private PushStatsListener statsListener;
    private Callback<Float> fpsCallback;

    /**
     * True only after createStreamManager succeeded and until release; the timer helpers and the
     * retry routine do nothing while it is false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Object lock = new Object();

    /**
     * Counts failed connection checks since the retry timer last stopped; stopRetryTimer resets
     * it.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicInteger keepLiveFailCount = new AtomicInteger(0);

    /**
     * Built during field initialization, so each instance starts its own HandlerThread when it is
     * constructed; destroy quits it.
     */
    private final Handler handler = createHandler();

    /**
     * Runs retryPushRoutine through this pusher's own handler; the arguments are passed to
     * RetryTimer as given.
     */
    private final RetryTimer pushRetryTimer = new RetryTimer(5000, 17, () -> retryPushRoutine(), handler);
    /**
     * Runs liveKeepAlive through the same handler; resumePushing starts it and stopPushing stops
     * it.
     */
    private final RetryTimer keepLiveTimer = new RetryTimer(5000, -1, () -> liveKeepAlive(), handler);

    /**
     * One shared Runnable, so pausePushing can cancel a start that restartPushing posted.
     */
    private final Runnable delayedStart = this::startPushing;

    public QmLivePusher(@Nonnull Context context) {
        super(context);
        inflateView(context);
    }

    public QmLivePusher(@Nonnull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_pusher, this);
        // The layout must contain a TextureView with this id, or the cast fails.
        previewView = (TextureView) findViewById(R.id.view);
    }

    private boolean createStreamManager() {
        // Logs the calling stack at warn level every time a manager is built.
        Log.w("LivePusher", Log.getStackTraceString(new Throwable()));
        boolean result = false;
        try {
            streamManager = new StreamManager(getContext(), null, false, true);
            // The bitrate is divided by 1024 before it is passed on; for example, 1048576 becomes
            // 1024.
            streamManager.setStreamParams(
                    streamParams.videoWidth,
                    streamParams.videoHeight,
                    streamParams.bitrate / 1024,
                    streamParams.frameRate,
                    streamUrl);

            streamManager.setDisplayPreview(previewView);
            streamManager.setBeautyType(settings.getBeautyType());
            // These settings are only switched on here when true; a false setting leaves the
            // manager's default in place.
            if (settings.isFrontAutofocus()) {
                streamManager.setCameraType(true);
            }
            if (settings.isMirror()) {
                streamManager.setMirror(true);
            }
            if (focusView != null) {
                streamManager.setFocusView(focusView);
            }
            if (streamManager != null) {
                streamManager.setPerFormanceListener(new PerFormanceListener() {

                    @Override
                    public void CurrentPreviewFps(float v) {
                        // fpsCallback fires only for beauty type 2 and preview rates below 10; for
                        // example, 8.5 is passed on and 12 is not.
                        if (streamManager != null && streamManager.getBeautyType() == 2 && v < 10.0f) {
                            if(fpsCallback != null) {
                                fpsCallback.onCall(v);
                            }
                        }
                    }

                    @Override
                    public void notifyDotEvent() {
                        // Falls back to 0 if the manager was released before the stats event
                        // arrived.
                        int beautyType = 0;
                        if (streamManager != null) {
                            beautyType = streamManager.getBeautyType();
                        }
                        if(statsListener != null) {
                            statsListener.onPushStats(
                                    Logs.rfps(),
                                    Logs.nfps(),
                                    Logs.afps(),
                                    Logs.reconnect(),
                                    beautyType,
                                    QSMeta.sDevice
                            );
                        }
                    }

                    @Override
                    public void notifyStreamingEvent(int i) {
                        // Only 1 and -1 are mapped to EventBus events; any other value is ignored.
                        if (1 == i) {
                            //重连成功
                            EventBus.getDefault().post(EVENT_RE_PUSH_COMPLETE);
                        } else if (-1 == i) {
                            //重连失败
                            EventBus.getDefault().post(EVENT_RE_PUSH_FAIL);
                        }
                    }
                });
            }

            result = true;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

            // A partly built manager is released, so a failed initialize leaves streamManager
            // null.
            if (streamManager != null) {
                streamManager.release();
                streamManager = null;
            }
        }
        return result;
    }

    @Override
    public boolean initialize(@Nonnull Context context,
                        @Nonnull PushSettings settings,
                        @Nonnull PushConfig config,
                        @Nonnull StreamParams params,
                        @Nonnull String streamUrl,
                        boolean pushAudio,
                        ImageView focusView,
                        @Nullable PushErrorCallback callback) {
        // initialize may run only once until release clears the flag; a second call throws.
        if (initialized.get()) {
            throw new IllegalStateException(TAG + ", [initialize], mInitialized.get() ...");
        }

        this.context = context;
        this.settings = settings;
        this.pushConfig = config;
        this.streamParams = params;
        this.streamUrl = streamUrl;
        this.pushAudio = pushAudio;
        this.errorCallback = callback;
        this.focusView = focusView;

        // The flag follows whether the manager was built, so a failed initialize can be tried
        // again.
        initialized.set(createStreamManager());

        return initialized.get();
    }

    public void setStatsListeners(Callback<Float> fpsCallback, PushStatsListener callback) {
        this.fpsCallback = fpsCallback;
        this.statsListener = callback;
    }

    @Override
    public void release() {
        // stopPushing runs while the flag is still set, so its timer steps are not skipped; the
        // flag is cleared last.
        stopPushing();

        if (streamManager != null) {
            streamManager.release();
            streamManager = null;
        }

        initialized.set(false);
    }

    @Override
    public void resumePushing() {
        // pauseKeepAlive starts the keep-alive timer, so keep-alive calls run while pushing.
        pauseKeepAlive();

        startPushing();
    }

    @Override
    public void pausePushing() {
        // Cancels retries and any pending delayed start before stopping, so nothing restarts the
        // stream behind this pause.
        stopRetryTimer();
        handler.removeCallbacks(delayedStart);

        // Turns the torch off and records it as off in the settings.
        setFlash(false);

        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.onPause();
        }
    }

    @Override
    public void startPushing() {
        // Does nothing before initialize or after release, and does not start the retry timer.
        if (streamManager != null) {
            streamManager.onResume();
            streamManager.startPublishStream();
        }

    }

    @Override
    public void stopPushing() {
        pausePushing();
        // resumeKeepAlive stops the keep-alive timer and clears its failure count.
        resumeKeepAlive();
    }

    @Override
    public void restartPushing() {
        pausePushing();
        // The restart comes 1000 ms after a full pause, and a later pausePushing cancels it.
        handler.postDelayed(delayedStart, 1000);
    }

    public void switchStreamUrl(String streamUrl) {
        if(streamManager != null){
            // No stopPublishStream here; applyStreamUrl reapplies the same size, bitrate and frame
            // rate with the new URL and then starts.
            streamManager.onPause();
            applyStreamUrl(streamUrl);


        }
    }

    public void applyStreamUrl(String streamUrl){
            // streamManager must be non-null; only switchStreamUrl checks this before calling.
            streamManager.setStreamParams(
                    streamParams.videoWidth,
                    streamParams.videoHeight,
                    streamParams.bitrate / 1024,
                    streamParams.frameRate,
                    streamUrl);

            startPushing();


    }

    @Override
    public boolean isInitialized() {
        return initialized.get();
    }

    @Override
    public void switchCamera() {
        // The stored setting flips before the camera switches, so the flash and mirror checks that
        // read isFrontCamera see the new camera.
        settings.setFrontCamera(!settings.isFrontCamera());

        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return settings.isFrontCamera();
    }

    @Override
    public boolean isFrontAutofocus() {
        return settings.isFrontAutofocus();
    }

    @Override
    public void setFrontAutofocus(boolean state) {
        settings.setFrontAutofocus(state);

        if (settings.isFrontAutofocus()) {
        }
    }

    @Override
    public boolean isBackAutofocus() {
        return settings.isBackAutofocus();
    }

    @Override
    public void setBackAutofocus(boolean state) {
        settings.setBackAutofocus(state);

        if (settings.isFrontCamera()) {
        }
    }

    @Override
    public boolean isFlashOn() {
        return settings.isFlashOn();
    }

    @Override
    public void setFlash(boolean state) {
        settings.setFlashOn(state);

        // The flash is driven only on the back camera; on the front camera only the setting
        // changes.
        if (!isFrontCamera() && streamManager != null) {
            if (state) {
                streamManager.openFlashLight();
            } else {
                streamManager.closeFlashLight();
            }
        }

    }

    @Override
    public boolean isVideoEnabled() {
        return settings.isVideoEnabled();
    }

    @Override
    public void setBeauty(int type) {
        settings.setBeautyType(type);

        if (streamManager != null) {
            streamManager.setBeautyType(type);
        }
    }

    public void a(MotionEvent event) {
        // Forwards preview touches to the SDK's camera handling only when both the manager and the
        // preview exist.
        if (streamManager != null && previewView != null) {
            streamManager.onTouchEventForCamera(previewView, event);
        }
    }

    @Override
    public int getBeautyType() {
        return settings.getBeautyType();
    }


    @Override
    public void setFrontPreviewMirror(boolean state) {
        settings.setFrontPreviewMirror(state);

        // The manager's mirror changes only while the front camera is active; the setting is always
        // saved.
        if (isFrontCamera() && streamManager != null) {
            streamManager.setMirror(state);
        }
    }

    @Override
    public boolean isMuted() {
        return settings.isMuted();
    }

    @Override
    public void setFrontEncodingMirror(boolean state) {
        settings.setFrontEncodingMirror(state);

        // Unlike the preview-mirror setters, this applies whichever camera is active.
        if (streamManager != null) {
            streamManager.setMirror(state);
        }
    }

    @Override
    public boolean isMirror() {
        return settings.isMirror();
    }

    @Override
    public void setBackPreviewMirror(boolean state) {
        settings.setBackPreviewMirror(state);

        // Both back-mirror setters act only on the back camera, and both use the manager's single
        // setMirror.
        if (!settings.isFrontCamera() && streamManager != null) {
            streamManager.setMirror(state);
        }
    }

    @Override
    public boolean isEncodingMirror() {
        return settings.isEncodingMirror();
    }

    @Override
    public void setBackEncodingMirror(boolean state) {
        settings.setBackEncodingMirror(state);

        if (!settings.isFrontCamera() && streamManager != null) {
            streamManager.setMirror(state);
        }
    }


    @Override
    public boolean isHardwareEncoder() {
        return settings.isHardwareEncoder();
    }

    @Override
    public void setMute(boolean state) {
        // Only stored here; the manager is not told.
        settings.setMuted(state);
    }

    @Override
    public boolean isNoiseSuppressed() {
        return settings.isNoiseSuppressed();
    }


    @Override
    public int getPushSpeed() {
        // Returns 0 while no manager exists.
        return streamManager != null ? streamManager.getRealTimeBitrate() : 0;
    }


    @Override
    public void resumeLive() {
        resumePushing();
    }

    @Override
    public void onNetworkChanged() {

    }

    @Override
    public void onForeground() {
        startPushing();
    }

    @Override
    public void onBackground() {
        pausePushing();
    }

    @Override
    public void onPushStalled() {

    }

    @Override
    public void onPushRecovered() {

    }

    @Override
    public void destroy() {
        release();
        // Quits the handler thread after its queued messages, so timers and async restarts can no
        // longer run on this instance.
        handler.getLooper().quitSafely();
    }

    private void retryPushRoutine() {
        Logger.info(TAG, ", [retryPushRoutine], mRetryPushIndex.get(): " + retryCount.get());

        // Retry ticks that arrive after release do nothing.
        if (!initialized.get()) {
            return;
        }

        if (streamManager == null || !streamManager.isConnect()) {
            // For example, the 16th failed check exceeds MAX_RETRY_COUNT of 15, stops pushing and
            // reports error 5; checks 1 to 15 restart the stream instead.
            if (retryCount.incrementAndGet() > MAX_RETRY_COUNT) {
                if (initialized.get()) {
                    stopPushing();
                }
                LivePusher.PushErrorCallback.PushErrorReporter.report(errorCallback, 5);
            } else {
                Logger.info(TAG, ", [retryPushRoutine], pushing ...");
                restartStreamAsync();
            }
        } else {
            // Once connected, the timer stops and the count resets to 0.
            stopRetryTimer();
        }

    }

    private boolean restartStreamAsync() {
        handler.post(() -> {
            // The manager is read into a local, so a release that nulls the field does not affect
            // this pause/resume cycle on the handler thread.
            StreamManager manager = streamManager;
            if (manager != null) {
                manager.onPause();
                manager.onResume();
            }
        });
        return true;
    }

    private boolean tryStartRetry() {
        // Starts retries only while initialized and returns whether it did.
        if (!initialized.get()) {
            return false;
        }

        startRetryTimer();
        return true;
    }

    private void liveKeepAlive() {
        // Any success resets the failure count and each failure adds one; the 31st consecutive
        // failure exceeds MAX_KEEP_LIVE_FAILS, stops pushing and reports error 7.
        ApiClient.getInstance()
                .keepLiveAlive()
                .subscribe(s -> keepLiveFailCount.set(0),
                        throwable -> {
                            keepLiveFailCount.incrementAndGet();
                            Logger.error(TAG, ", [liveKeepAlive], mKeepLiveFailIndex.get(): " + keepLiveFailCount.get() + ", throwable: " + throwable);

                            if (keepLiveFailCount.get() > MAX_KEEP_LIVE_FAILS) {
                                if (initialized.get()) {
                                    stopPushing();
                                }
                                LivePusher.PushErrorCallback.PushErrorReporter.report(errorCallback, 7);
                            }
                        }
                );
    }

    private void startRetryTimer() {
        // Both retry-timer helpers act only while initialized, and stopping also clears
        // retryCount.
        if (initialized.get()) {
            pushRetryTimer.start();
        }
    }

    private void stopRetryTimer() {
        if (initialized.get()) {
            pushRetryTimer.stop();
            retryCount.set(0);
        }
    }

    private void pauseKeepAlive() {
        // The keep-alive helpers likewise act only while initialized; this one starts the timer
        // and resumeKeepAlive stops it and clears the fail count.
        if (initialized.get()) {
            keepLiveTimer.start();
        }
    }

    private void resumeKeepAlive() {
        if (initialized.get()) {
            keepLiveTimer.stop();
            keepLiveFailCount.set(0);
        }
    }

    private static Handler createHandler() {
        Handler handler = null;
        // Starts a new named HandlerThread and binds a Handler to its looper, once per instance.
        HandlerThread thread = new HandlerThread(TAG + "-thread-" + threadCounter.getAndIncrement());
        thread.start();
        handler = new Handler(thread.getLooper());

        return handler;
    }

    private static boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    public void setBeautyParam(int type, float value) {
        Log.d("QmLivePusher", "type == " + type + "    value == " + value);
        // Passes the beauty parameter straight to the manager; it is ignored before initialize.
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }
}
