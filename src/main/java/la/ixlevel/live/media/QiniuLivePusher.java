/*
 * Wraps the streaming SDK's RTC media streaming manager in an Android view that captures the
 * camera, encodes video and audio, and pushes them to a publish URL. initialize builds the camera
 * setting and streaming profile and prepares the manager. start and resume begin capture. When the
 * SDK reports READY, tryStartPush posts startStreaming to a private handler thread. On STREAMING,
 * a retry timer watches the session, and a keep-alive timer polls the live API while started.
 * Atomic flags shared by SDK callbacks, timers and lifecycle calls track which phase the session
 * is in, and error states map to numeric codes passed to the error callback.
 */
package la.ixlevel.live.media;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.utils.ErrorReporter;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.util.CameraPreviewLimits;
import com.util.RetryTimer;

import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.config.AppConfigManager;
import la.ixlevel.live.http.LiveApi;
import com.dalnolia.live.tv.model.AppConfigData;
import la.ixlevel.live.utils.LiveLog;
import la.ixlevel.live.utils.StreamingFactory;

public class QiniuLivePusher extends FrameLayout implements LivePusher {

	private final static String TAG = QiniuLivePusher.class.getSimpleName();
	/**
	 * Most consecutive retry ticks allowed without reaching STREAMING; on the 16th tick
	 * retryPushRoutine stops the session and dispatches code 5.
	 */
	private final static int RETRY_PUSH_LIMIT = 15;
	/**
	 * Most consecutive keep-alive failures tolerated; the 31st in a row stops the session and
	 * dispatches code 7.
	 */
	private final static int KEEP_LIVE_FAIL_LIMIT = 30;

	private Context mContext = null;

	private AspectFrameLayout mAspectLayout = null;
    private GLSurfaceView mSurfaceView = null;

	@Nonnull
	private PusherConfig mPusherConfig = null;

	@Nonnull
	private VideoConfig mVideoConfig = null;

	@Nonnull
	private AudioConfig mAudioConfig = null;

	@Nonnull
	private String mPublishUrl = null;

	private boolean mUseHwEncoder = true;

	@Nullable
	private PushErrorCallback mErrorCallback = null;

	@Nonnull
	private com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager mStreamingManager = null;

	@Nonnull
    private StreamingProfile mStreamingProfile = null;

    @Nonnull
    private CameraStreamingSetting mCameraSetting = null;

	/**
	 * Set only by initialize when prepareStreaming succeeds and cleared by destroy; almost every
	 * callback and timer action is skipped while it is false.
	 */
	private final AtomicBoolean mInitialized = new AtomicBoolean(false);
	/**
	 * Set by resume and switchPublishUrl just before capture starts; onReady checks it to decide
	 * whether to call waitForReady, and resetAllFlags clears it.
	 */
	private final AtomicBoolean mWaitingForReady = new AtomicBoolean(false);

	private final Object mLock = new Object();

	/**
	 * True once the SDK has reported READY; tryStartPush refuses to push until then.
	 */
	private final AtomicBoolean mReadyFlag = new AtomicBoolean(false);
	/**
	 * True from the moment a push is requested until STREAMING arrives or the session is reset,
	 * which keeps a second startStreaming from being queued.
	 */
	private final AtomicBoolean mPushing = new AtomicBoolean(false);
	/**
	 * True only while the SDK reports an active stream; set in resetRetryState and cleared by
	 * clearStreamingFlags and resetAllFlags.
	 */
	private final AtomicBoolean mStreaming = new AtomicBoolean(false);

	/**
	 * Marks a pause that came from onActivityPause, so onActivityResume resumes only sessions it
	 * paused itself.
	 */
	private final AtomicBoolean mPausedByActivity = new AtomicBoolean(false);
	/**
	 * True between start and stop; resume does nothing while it is false.
	 */
	private final AtomicBoolean mStarted = new AtomicBoolean(false);

	/**
	 * Last measured upload rate in KB/s, written by onStreamStatusChanged and set to 0 by each
	 * error handler.
	 */
	private int mPushSpeed = 0;
	private AtomicInteger mRetryPushIndex = new AtomicInteger(0);

	/**
	 * Handler on a dedicated HandlerThread created per instance; startStreaming, the flash update,
	 * the delayed resume of restart and both timers are handed to it, and destroy quits its
	 * looper.
	 */
	@Nonnull
	private final Handler mHandler;

	@Nonnull
	private StreamingStateChangedListener mStateListener = this::onStateChanged;

	/**
	 * Session hooks the SDK consults when audio recording fails, when a stream needs restarting,
	 * and when choosing a camera preview size.
	 */
	@Nonnull
	private StreamingSessionListener mSessionListener = new StreamingSessionListener(){
		
		@Override
		public boolean onRecordAudioFailedHandled(int code) {
			return false;
		}
		
		@Override
		public boolean onRestartStreamingHandled(int code) {
			return retryPush();
		}

		@Override
		public Camera.Size onPreviewSizeSelected(List<Camera.Size> sizeList) {
			if (!CameraPreviewLimits.isPreviewLevelRestricted() && !CameraPreviewLimits.isPreviewSizeSelectionDisabled()){
				Camera.Size ret = null;
				// pick the first size that is at least as tall as the configured encoding height
				for (Camera.Size size : sizeList) {
					if (mVideoConfig != null && size.height >= mVideoConfig.height) {
						ret = size;
						break;
					}
				}
				if (ret != null) {
					LiveLog.debug(TAG, "onPreviewSizeSelected: w = " + ret.width + ", height = " + ret.height);
				}
				return ret;
			} else {
				return null;
			}
		}

	};

	@Nonnull
	private StreamStatusCallback mStatusCallback = this::onStreamStatusChanged;

	@Nonnull
	private RetryTimer mRetryTimer = null;

	@Nonnull
	private RetryTimer mKeepLiveTimer = null;

	@Nonnull
	private AtomicInteger mKeepLiveFailIndex = new AtomicInteger(0);

	/**
	 * Both constructors build the handler before the timers, because each timer is given mHandler,
	 * and then inflate the preview views that prepareStreaming needs.
	 */
	public QiniuLivePusher(@Nonnull Context context) {
		super(context);
		mHandler = createHandler();
		// Retry timer calls retryPushRoutine and the keep-alive timer calls startLiveKeepAlive;
		// neither is started here.
		mRetryTimer = new RetryTimer(5 * 1000, 17, this::retryPushRoutine, mHandler);
		mKeepLiveTimer = new RetryTimer(5 * 1000, -1, this::startLiveKeepAlive, mHandler);
		initViews(context);
	}

	public QiniuLivePusher(@Nonnull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		mHandler = createHandler();
		mRetryTimer = new RetryTimer(5 * 1000, 17, this::retryPushRoutine, mHandler);
		mKeepLiveTimer = new RetryTimer(5 * 1000, -1, this::startLiveKeepAlive, mHandler);
		initViews(context);
	}

	/**
	 * Inflates the layout into this view and keeps the aspect layout and GL surface that
	 * StreamingFactory attaches the camera preview to.
	 */
	private void initViews(@Nonnull Context context) {
		final LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.view_qiniu_live_pusher, this);
		mAspectLayout = (AspectFrameLayout) findViewById(R.id.layout);
		mAspectLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
		mSurfaceView = (GLSurfaceView) findViewById(R.id.view);
	}

	/**
	 * Must be called exactly once before any other control method, because a second call throws.
	 * Returns false and leaves the pusher uninitialized when the URL cannot be parsed or the SDK
	 * fails to prepare.
	 */
	@Override
	public boolean initialize(@Nonnull final Context context, @Nonnull final PusherConfig pusherConfig, @Nonnull final AudioConfig audioConfig,
							@Nonnull final VideoConfig videoConfig, @Nonnull final String url, final boolean useHwEncoder,
							@Nullable final PushErrorCallback errorCallback) {

		if (mInitialized.get()) {
			throw new IllegalStateException(TAG + ", [initialize], mInitialized.get() ...");
		}

		this.mContext = context;
		mPusherConfig = pusherConfig;
		mAudioConfig = audioConfig;
		mVideoConfig = videoConfig;
		mPublishUrl = url;
		mUseHwEncoder = useHwEncoder;
		mErrorCallback = errorCallback;

		// Fields are assigned before this call because prepareStreaming reads all of them.
		mInitialized.set(prepareStreaming());
		return mInitialized.get();
	}

	/**
	 * Ends the session for good: stop runs first, while the pusher still counts as initialized, so
	 * the timers it stops are really stopped. The manager is released and the handler thread's
	 * looper is shut down afterwards, so the instance cannot be started again.
	 */
	@Override
	public void destroy() {

		checkInitialized("destroy");

		stop();

		mInitialized.set(false);

		StreamingFactory.release(mStreamingManager);

		mHandler.getLooper().quit();
	}

	/**
	 * Marks the session started and begins keep-alive polling, then starts capture through resume.
	 * Streaming itself begins only after the SDK reports READY.
	 */
	@Override
	public void start() {

		checkInitialized("start");

		mStarted.set(true);

		startKeepAliveTimer();

		resume();
	}

	/**
	 * Stops the retry timer, which also resets the retry count, then stops capture and the stream
	 * if one was active, and clears every phase flag. mStarted and the keep-alive timer are left
	 * alone, so resume can pick up again.
	 */
	@Override
	public void pause() {

		checkInitialized("pause");

		stopRetryTimer();

		mStreamingManager.stopCapture();

		// Skips stopStreaming when no push was requested and no stream is live.
		if (mStreaming.get() || mPushing.get()) {
			mStreamingManager.stopStreaming();
		}

		resetAllFlags();

	}

	/**
	 * Starts capture again after pause, but only in a started session; the READY callback that
	 * follows triggers the push.
	 */
	@Override
	public void resume() {

		checkInitialized("resume");

		// only once started, and only while neither streaming nor pushing
		if (mStarted.get() && !mStreaming.get() && !mPushing.get()) {

			// Set before capture starts so that onReady, which capture triggers, sees it and does
			// not block in waitForReady.
			mWaitingForReady.set(true);

			// Wakes any thread already blocked in waitForReady.
			notifyWaiters();

			mStreamingManager.startCapture();
		}
	}

	/**
	 * Clearing mStarted before pause keeps a later resume, such as the delayed one posted by
	 * restart, from restarting capture. After that the keep-alive timer is also stopped and its
	 * failure count reset.
	 */
	@Override
	public void stop() {

		checkInitialized("stop");

		mStarted.set(false);

		pause();

		stopKeepAliveTimer();
	}

	/**
	 * Pauses right away, then resumes on the handler thread after one second. The resume does
	 * nothing if stop ran in between.
	 */
	@Override
	public void restart() {
		checkInitialized("restart");
		pause();
		mHandler.postDelayed(this::resume, 1000L);
	}

    /**
     * Swaps the publish URL inside the live session without calling initialize again: it tears
     * down capture and the stream as pause does, updates the profile, and restarts capture. A URL
     * that fails to parse is only printed, and the profile keeps its previous URL. Unlike the
     * other controls, it does not call checkInitialized.
     */
    public void switchPublishUrl(String url) {
        mStarted.set(false);

        mStreamingManager.stopCapture();

        if (mStreaming.get() || mPushing.get()) {
            mStreamingManager.stopStreaming();
        }

        resetAllFlags();

        try {
            mStreamingProfile.setPublishUrl(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Profile is handed to the manager again so the new URL takes effect on the next
        // startStreaming.
        mStreamingManager.setStreamingProfile(mStreamingProfile);
        mStarted.set(true);
        mWaitingForReady.set(true);
        notifyWaiters();
        mStreamingManager.startCapture();
    }

	@Override
	public boolean isInitialized() {
		return mInitialized.get();
	}

	/**
	 * Flips the stored facing, switches the camera, then applies every per-camera setting again.
	 * Each setter acts on the hardware only for the camera now active, so the new camera picks up
	 * its own stored values.
	 */
	@Override
	public void switchCamera() {

		checkInitialized("switchCamera");

		mPusherConfig.setFront(!mPusherConfig.isFront());
        mStreamingManager.switchCamera(getCameraFacingId(mPusherConfig.isFront()));
		setFrontAutofocus(mPusherConfig.isFrontAutofocus());
		setBackAutofocus(mPusherConfig.isBackAutofocus());
		setFlash(mPusherConfig.isFlash());
		setFrontPreviewMirror(mPusherConfig.isFrontPreviewMirror());
		setFrontEncodingMirror(mPusherConfig.isFrontEncodingMirror());
		setBackPreviewMirror(mPusherConfig.isBackPreviewMirror());
		setBackEncodingMirror(mPusherConfig.isBackEncodingMirror());
	}

	@Override
	public boolean isFront() {
		checkInitialized("isFront");
		return mPusherConfig.isFront();
	}

	@Override
	public boolean isBack() {
		checkInitialized("isBack");
		return mPusherConfig.isBack();
	}

	/**
	 * Always stores the value, but changes the camera setting's focus mode only while the front
	 * camera is in use.
	 */
	@Override
	public void setFrontAutofocus(final boolean automatically) {

		checkInitialized("setFrontAutofocus");

		mPusherConfig.setFrontAutofocus(automatically);

		if (!mPusherConfig.isBack()) {
			mCameraSetting.setContinuousFocusModeEnabled(automatically);
		}
	}

	@Override
	public boolean isFrontAutofocus() {
		checkInitialized("isFrontAutofocus");
		return mPusherConfig.isFrontAutofocus();
	}

	/**
	 * Mirror of setFrontAutofocus for the back camera.
	 */
	@Override
	public void setBackAutofocus(final boolean automatically) {

		checkInitialized("setBackAutofocus");

		mPusherConfig.setBackAutofocus(automatically);

		if (!mPusherConfig.isFront()) {
            mCameraSetting.setContinuousFocusModeEnabled(automatically);
		}
	}

	@Override
	public boolean isBackAutofocus() {
		checkInitialized("isBackAutofocus");
		return mPusherConfig.isBackAutofocus();
	}

	/**
	 * Torch is switched only on the back camera, but the stored value is kept either way, so
	 * applyFlashState and switchCamera can apply it later.
	 */
	@Override
	public void setFlash(final boolean flashOn) {

		checkInitialized("setFlash");

		mPusherConfig.setFlash(flashOn);

		if (!isFront()) {
			if (flashOn) {
                mStreamingManager.turnLightOn();
			} else {
                mStreamingManager.turnLightOff();
			}
		}
	}

	@Override
	public boolean isFlash() {
		checkInitialized("isFlash");
		return mPusherConfig.isFlash();
	}

	@Override
	public void setBeauty(final boolean beautyOn) {

		checkInitialized("setBeauty");

		mPusherConfig.setBeauty(beautyOn);

		if (beautyOn) {
			mStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
		} else {
			mStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
		}
	}

	/**
	 * Goes straight to the manager without checking the initialized state or storing the size, so
	 * it has no effect until the manager exists.
	 */
	public void setPreviewSize(final int w, final int h) {
		if (mStreamingManager != null) {
			mStreamingManager.setPreviewSize(w, h);
		}
	}

	@Override
	public boolean isBeauty() {
		checkInitialized("isBeauty");
		return mPusherConfig.isBeauty();
	}

	/**
	 * Front-camera mirror setters change the live manager only while the back camera is not in
	 * use; the stored value is applied again by switchCamera.
	 */
	@Override
	public void setFrontPreviewMirror(final boolean withMirror) {

		checkInitialized("setFrontPreviewMirror");

		mPusherConfig.setFrontPreviewMirror(withMirror);

		if (!isBack()) {
            mStreamingManager.setPreviewMirror(withMirror);
		}
	}

	@Override
	public boolean isFrontPreviewMirror() {
		checkInitialized("isFrontPreviewMirror");
		return mPusherConfig.isFrontPreviewMirror();
	}

	@Override
	public void setFrontEncodingMirror(final boolean withMirror) {

		checkInitialized("setFrontEncodingMirror");

		mPusherConfig.setFrontEncodingMirror(withMirror);

		if (!isBack()) {
            mStreamingManager.setEncodingMirror(withMirror);
		}
	}

	@Override
	public boolean isFrontEncodingMirror() {
		checkInitialized("isFrontEncodingMirror");
		return mPusherConfig.isFrontEncodingMirror();
	}

	/**
	 * Back-camera mirror setters change the live manager only while the front camera is not in
	 * use.
	 */
	@Override
	public void setBackPreviewMirror(final boolean withMirror) {

		checkInitialized("setBackPreviewMirror");

		mPusherConfig.setBackPreviewMirror(withMirror);

		if (!mPusherConfig.isFront()) {
            mStreamingManager.setPreviewMirror(withMirror);
		}
	}

	@Override
	public boolean isBackPreviewMirror() {
		checkInitialized("isBackPreviewMirror");
		return mPusherConfig.isBackPreviewMirror();
	}

	@Override
	public void setBackEncodingMirror(final boolean withMirror) {

		checkInitialized("setBackEncodingMirror");

		mPusherConfig.setBackEncodingMirror(withMirror);

		if (!mPusherConfig.isFront()) {
            mStreamingManager.setEncodingMirror(withMirror);
		}
	}

	@Override
	public boolean isBackEncodingMirror() {
		checkInitialized("isBackEncodingMirror");
		return mPusherConfig.isBackEncodingMirror();
	}

	/**
	 * Mute is applied to the manager right away whichever camera is active, and prepareStreaming
	 * applies the stored value at setup.
	 */
	@Override
	public void setMute(final boolean mute) {

		checkInitialized("setMute");

		mPusherConfig.setMute(mute);

        mStreamingManager.mute(mute);
	}

	@Override
	public boolean isMute() {
		checkInitialized("isMute");
		return mPusherConfig.isMute();
	}

	/**
	 * Value is in KB/s and is 0 after any error and before the first status report.
	 */
	@Override
	public int getPushSpeed() {
		checkInitialized("getPushSpeed");
		return mPushSpeed;
	}

	@Override
	public void onActivityCreate() {

		checkInitialized("onActivityCreate");

		start();
	}

	@Override
	public void onActivityStart() {
		checkInitialized("onActivityStart");
	}

	/**
	 * Resumes only if onActivityPause caused the pause; a session stopped by other means stays
	 * stopped.
	 */
	@Override
	public void onActivityResume() {
		checkInitialized("onActivityResume");
		if (mPausedByActivity.get()) {
			mPausedByActivity.set(false);
			resume();
		}
	}

	@Override
	public void onActivityPause() {

		checkInitialized("onActivityPause");

		// Torch is turned off before pausing so it does not stay lit while the activity is in the
		// background; applyFlashState switches it back on after the next READY.
		if (mPusherConfig.isBack() && mPusherConfig.isFlash()) {
            mStreamingManager.turnLightOff();
		}

		mPausedByActivity.set(true);
		pause();
	}

	@Override
	public void onActivityStop() {
		checkInitialized("onActivityStop");
	}

	@Override
	public void onActivityRestart() {
		checkInitialized("onActivityRestart");
	}

	@Override
	public void onActivityDestroy() {

		checkInitialized("onActivityDestroy");

		destroy();
	}

	/**
	 * Builds the camera setting and streaming profile from the stored configs, creates the
	 * manager, attaches the callbacks and prepares it. Returns false if the URL is rejected,
	 * before any manager is created, or if prepare fails, in which case the new manager is
	 * released.
	 */
	private boolean prepareStreaming() {

		final CameraStreamingSetting.CAMERA_FACING_ID facingId = getCameraFacingId(mPusherConfig.isFront());

        // With the preview level restricted, the config chooses LARGE or SMALL; otherwise LARGE is
        // always used and onPreviewSizeSelected chooses the exact size.
        CameraStreamingSetting.PREVIEW_SIZE_LEVEL previewSizeLevel;
        if (CameraPreviewLimits.isPreviewLevelRestricted()) {
            previewSizeLevel = mPusherConfig.isLargePreview() ? CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE : CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL;
        } else {
            previewSizeLevel = CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE;
        }
		// Only the autofocus value of the camera in use is applied at setup.
		final boolean autofocus = mPusherConfig.isFront() ? mPusherConfig.isFrontAutofocus() : mPusherConfig.isBackAutofocus();
        CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilterType;
        if (mPusherConfig.isBeauty()) {
            videoFilterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY;
        } else {
            videoFilterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
        }

        mCameraSetting = new CameraStreamingSetting()
                .setCameraFacingId(facingId)
                .setContinuousFocusModeEnabled(autofocus)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(previewSizeLevel)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(getBeautySettings())
                .setVideoFilter(videoFilterType)
                .setFrontCameraPreviewMirror(mPusherConfig.isFrontPreviewMirror())
                .setFrontCameraMirror(mPusherConfig.isFrontEncodingMirror());

		final StreamingProfile.AudioProfile ap = new StreamingProfile.AudioProfile(mAudioConfig.sampleRate, mAudioConfig.bitrate);
		final StreamingProfile.VideoProfile vp = new StreamingProfile.VideoProfile(mVideoConfig.fps, mVideoConfig.bitrate);
		final StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vp, ap);
        StreamingProfile.ENCODING_ORIENTATION encordingOrientation;
        if (mPusherConfig.isLandscape()) {
            encordingOrientation = StreamingProfile.ENCODING_ORIENTATION.LAND;
        } else {
            encordingOrientation = StreamingProfile.ENCODING_ORIENTATION.PORT;
        }

        mStreamingProfile = new StreamingProfile();
		try {
            mStreamingProfile.setAVProfile(avProfile)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setPreferredVideoEncodingSize(mVideoConfig.width, mVideoConfig.height)
                    .setEncodingOrientation(encordingOrientation)
                    .setFpsControllerEnable(true)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(8))
                    .setPublishUrl(mPublishUrl)
                    .setDnsManager(null);
		} catch (URISyntaxException e) {
			LiveLog.info(TAG, e);
			return false;
		}

        // Hardware video and audio codecs are chosen only when canUseHwEncoder agrees; otherwise
        // both are software.
        AVCodecType codecType;
        if (canUseHwEncoder(mUseHwEncoder, mVideoConfig)) {
            codecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        } else {
            codecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;
        }

        mStreamingManager = StreamingFactory.createStreamingManager(mContext, mAspectLayout, mSurfaceView, codecType);
        mStreamingManager.setDebugLoggingEnabled(false);
        mStreamingManager.setStreamStatusCallback(mStatusCallback);
        mStreamingManager.setStreamingStateListener(mStateListener);
        mStreamingManager.setStreamingSessionListener(mSessionListener);
        mStreamingManager.mute(mPusherConfig.isMute());
        // The second argument, passed as null, is left to the SDK's defaults.
        final boolean prepared = mStreamingManager.prepare(mCameraSetting, null, mStreamingProfile);
        if (!prepared) {
            StreamingFactory.release(mStreamingManager);
        }
        return prepared;
	}

	/**
	 * Requests a push only when the pusher is initialized, ready, and neither streaming nor
	 * already pushing. The startStreaming call is posted to the handler thread, and mPushing is
	 * set first so overlapping callers cannot queue it twice.
	 */
	private boolean tryStartPush() {

		LiveLog.info(TAG, ", [push], entering ...");

		if (mInitialized.get() && !mStreaming.get() && !mPushing.get() && mReadyFlag.get()) {
			LiveLog.info(TAG, ", [push], starting ...");
			mPushing.set(true);
            mHandler.post(this::restartStreamingEngine);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the handler thread; the outcome arrives later through onStateChanged as STREAMING or
	 * an error state.
	 */
	final void restartStreamingEngine() {
        mStreamingManager.startStreaming();
	}

	/**
	 * Starts the retry timer only when nothing is streaming or pushing; returns whether it did.
	 */
	private boolean retryPush() {

		LiveLog.info(TAG, ", [retryPush], entering ...");

		if (mInitialized.get() && !mStreaming.get() && !mPushing.get()) {
			LiveLog.info(TAG, ", [retryPush], retrying ...");
			startRetryTimer();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called on each retry-timer tick. It stops the timer once streaming is live; otherwise it
	 * counts the attempt and tries to push again. With a limit of 15, ticks 1 to 15 call
	 * tryStartPush and tick 16 stops the session and dispatches code 5.
	 */
	final void retryPushRoutine() {

		LiveLog.info(TAG, ", [retryPushRoutine], mRetryPushIndex.get(): " + mRetryPushIndex.get());

		if (!mInitialized.get()) {
			return;
		}

		if (mStreaming.get()) {
			stopRetryTimer();
			return;
		}

		// The count is reset only by stopRetryTimer and resetRetryState, so attempts add up across
		// ticks until one of those runs.
		if (mRetryPushIndex.incrementAndGet() > RETRY_PUSH_LIMIT) {
			if (mInitialized.get()) {
				stop();
			}
			PushErrorCallback.Dispatcher.dispatch(mErrorCallback, 5);
		} else {
			LiveLog.info(TAG, ", [retryPushRoutine], pushing ...");
			tryStartPush();
		}

	}

    /**
     * Dispatches SDK state changes: READY and STREAMING move the push forward, the failure states
     * go to their handlers, and all other states are only logged.
     */
    private void onStateChanged(StreamingState state, Object extra) {

        switch (state) {
            case UNKNOWN:
                LiveLog.info(TAG, "onStateChanged: UNKNOWN");
                break;
            case PREPARING:
                LiveLog.info(TAG, "onStateChanged: PREPARING");
                break;
            case READY:
                LiveLog.info(TAG, "onStateChanged: READY");
                onReady();
                break;
            case CONNECTING:
                LiveLog.info(TAG, "onStateChanged: CONNECTING");
                break;
            case STREAMING:
                onStreaming();
                LiveLog.info(TAG, "onStateChanged: STREAMING");
                break;
            case SHUTDOWN:
                LiveLog.info(TAG, "onStateChanged: SHUTDOWN");
                break;
            case SENDING_BUFFER_EMPTY:
                LiveLog.info(TAG, "onStateChanged: SENDING_BUFFER_EMPTY");
                break;
            case SENDING_BUFFER_FULL:
                LiveLog.info(TAG, "onStateChanged: SENDING_BUFFER_FULL");
                break;
            case NO_SUPPORTED_PREVIEW_SIZE:
                LiveLog.info(TAG, "onStateChanged: NO_SUPPORTED_PREVIEW_SIZE");
                break;
            case AUDIO_RECORDING_FAIL:
                LiveLog.info(TAG, "onStateChanged: AUDIO_RECORDING_FAIL");
                onAudioRecordingFailed();
                break;
            case OPEN_CAMERA_FAIL:
                LiveLog.info(TAG, "onStateChanged: OPEN_CAMERA_FAIL");
                onCameraOpenFailed();
                break;
            case IOERROR:
                LiveLog.info(TAG, "onStateChanged: IOERROR");
                onIoError();
                break;
            case CAMERA_SWITCHED:
                LiveLog.info(TAG, "onStateChanged: CAMERA_SWITCHED");
                break;
            case TORCH_INFO:
                LiveLog.info(TAG, "onStateChanged: TORCH_INFO");
                break;
            case SENDING_BUFFER_HAS_FEW_ITEMS:
                LiveLog.info(TAG, "onStateChanged: SENDING_BUFFER_HAS_FEW_ITEMS");
                break;
            case SENDING_BUFFER_HAS_MANY_ITEMS:
                LiveLog.info(TAG, "onStateChanged: SENDING_BUFFER_HAS_MANY_ITEMS");
                break;
            case DISCONNECTED:
                LiveLog.info(TAG, "onStateChanged: DISCONNECTED");
                onDisconnected();
                break;
            case NO_NV21_PREVIEW_FORMAT:
                LiveLog.info(TAG, "onStateChanged: NO_NV21_PREVIEW_FORMAT");
                break;
            case INVALID_STREAMING_URL:
                onInvalidUrl();
                LiveLog.info(TAG, "onStateChanged: INVALID_STREAMING_URL");
                break;
            case CONNECTED:
                LiveLog.info(TAG, "onStateChanged: CONNECTED");
                break;
            case UNAUTHORIZED_STREAMING_URL:
                LiveLog.info(TAG, "onStateChanged: UNAUTHORIZED_STREAMING_URL");
                onUnauthorizedUrl();
                break;
            case REQUEST_SCREEN_CAPTURING_FAIL:
                LiveLog.info(TAG, "onStateChanged: REQUEST_SCREEN_CAPTURING_FAIL");
                onScreenCaptureFailed();
                break;
        }
    }

	/**
	 * Runs when capture is ready. It records readiness, reapplies the stored torch state on the
	 * handler thread, and requests the push. Unless a waiter flag was set by resume or
	 * switchPublishUrl, a non-main calling thread first blocks in waitForReady until notifyWaiters
	 * runs.
	 */
	private void onReady() {

		if (!mInitialized.get()) {
			return;
		}

		mReadyFlag.set(true);

		mHandler.post(this::applyFlashState);

		if (!mWaitingForReady.get()) {
			waitForReady();
		}

		tryStartPush();
	}

	final void applyFlashState() {
		if (mPusherConfig.isBack() && mPusherConfig.isFlash()) {
            mStreamingManager.turnLightOn();
		} else {
            mStreamingManager.turnLightOff();
		}
	}

	/**
	 * Runs when the stream is live. It zeroes both failure counters, sets mStreaming and clears
	 * mPushing. It then starts the retry timer, whose next tick stops it again because mStreaming
	 * is true.
	 */
	private void onStreaming() {

		if (!mInitialized.get()) {
			return;
		}

		resetRetryState();

		startRetryTimer();
	}

	/**
	 * Fatal handlers (audio, camera, invalid or unauthorized URL, screen capture) stop the whole
	 * session, pass their code to the callback, and zero the push speed.
	 */
	private void onAudioRecordingFailed() {
		if (mInitialized.get()) {
			stop();
			if (mErrorCallback != null) {
				mErrorCallback.onError(0);
			}
			mPushSpeed = 0;
		}
	}

	private void onCameraOpenFailed() {
		if (mInitialized.get()) {
			stop();
			if (mErrorCallback != null) {
				mErrorCallback.onError(1);
			}
			mPushSpeed = 0;
		}
	}

	/**
	 * Unlike the fatal handlers, it keeps the session started: once the stream flags are cleared,
	 * retryPush can start the retry timer, and then code 4 is reported.
	 */
	private void onIoError() {
		if (mInitialized.get()) {
			clearStreamingFlags();
			retryPush();
			if (mErrorCallback != null) {
				mErrorCallback.onError(4);
			}
			mPushSpeed = 0;
		}
	}

	/**
	 * Clears the stream flags and reports code 3, but does not start a retry itself.
	 */
	private void onDisconnected() {

		if (mInitialized.get()) {
			clearStreamingFlags();
			if (mErrorCallback != null) {
				mErrorCallback.onError(3);
			}
			mPushSpeed = 0;
		}

	}

	private void onInvalidUrl() {
		if (mInitialized.get()) {
			stop();
			if (mErrorCallback != null) {
				mErrorCallback.onError(6);
			}
			mPushSpeed = 0;
		}
	}

	private void onUnauthorizedUrl() {
		if (mInitialized.get()) {
			stop();
			if (mErrorCallback != null) {
				mErrorCallback.onError(6);
			}
			mPushSpeed = 0;
		}
	}

	private void onScreenCaptureFailed() {
		if (mInitialized.get()) {
			stop();
			if (mErrorCallback != null) {
				mErrorCallback.onError(2);
			}
			mPushSpeed = 0;
		}
	}
	
	/**
	 * Both notify and wait must hold mLock, or Object methods throw IllegalMonitorStateException.
	 */
	private void notifyWaiters() {
		synchronized(mLock) {
            mLock.notifyAll();
		}
	}

	/**
	 * Never blocks the main thread. Other threads sleep on mLock until notifyWaiters runs, and an
	 * interrupt is logged and ends the wait.
	 */
	private void waitForReady() {
		if (!isMainThread()) {
			synchronized(mLock) {
				try {
                    mLock.wait();
				} catch (InterruptedException e) {
					LiveLog.info(TAG, e);
				}
			}
		}
	}

    /**
     * Called by the SDK with periodic status; a null status zeroes the speed.
     */
    private void onStreamStatusChanged(final StreamingProfile.StreamStatus status) {
		if (status == null) {
			mPushSpeed = 0;
		} else {
			// Converts the total bitrate to KB/s with integer division: 2,097,152 / 1024 = 2048, /
			// 8 = 256. Any total below 8192 gives 0.
			mPushSpeed = status.totalAVBitrate / 1024 / 8;
			Log.d(TAG, "StreamStatus:\n" +
							"bitrate: " + status.totalAVBitrate / 1024 / 8 + " KB/s" + "\n" +
							"audio bitrate: " + status.audioBitrate + " Hz" + "\n" +
							"video bitrate: " + status.videoBitrate + " kbps" + "\n" +
							"audio: " +	status.audioFps + " FPS" + "\n" +
							"video: " +	status.videoFps + " FPS"
			);
		}
	}

	/**
	 * One keep-alive request per keep-alive timer tick; success and failure update the shared
	 * failure counter.
	 */
	final void startLiveKeepAlive() {
		LiveApi.getInstance()
				.keepAlive()
				.subscribe(this::onKeepAliveSuccess, this::onKeepAliveFailed);
	}

	private void onKeepAliveSuccess(final Object data) {
		mKeepLiveFailIndex.set(0);
	}

	/**
	 * Counts consecutive failures, since any success resets the count to 0. Past
	 * KEEP_LIVE_FAIL_LIMIT the session is stopped and code 7 is dispatched, again on every later
	 * failure that arrives while the count stays above the limit.
	 */
	private void onKeepAliveFailed(final Throwable throwable) {

		mKeepLiveFailIndex.incrementAndGet();

		LiveLog.error(TAG, ", [liveKeepAlive], mKeepLiveFailIndex.get(): " + mKeepLiveFailIndex.get() + ", throwable: " + throwable);

		if (mKeepLiveFailIndex.get() > KEEP_LIVE_FAIL_LIMIT) {

			if (mInitialized.get()) {
				stop();
			}

			PushErrorCallback.Dispatcher.dispatch(mErrorCallback, 7);
		}
	}

	/**
	 * Returns every phase flag to idle, so the next READY and push cycle starts from scratch.
	 */
	private void resetAllFlags() {
		mStreaming.set(false);
		mPushing.set(false);
		mReadyFlag.set(false);
		mWaitingForReady.set(false);
	}

	/**
	 * Leaves the pushing phase for the streaming phase and clears both failure counters.
	 */
	private void resetRetryState() {
		mRetryPushIndex.set(0);
		mKeepLiveFailIndex.set(0);
		mPushing.set(false);
		mStreaming.set(true);
	}

	/**
	 * Leaves mReadyFlag set, so a retried push can start without waiting for another READY.
	 */
	private void clearStreamingFlags() {
		mPushing.set(false);
		mStreaming.set(false);
	}

    /**
     * Only logs and reports a call made while uninitialized; it does not throw, so the caller
     * continues.
     */
    private void checkInitialized(final CharSequence tag) {

        if (!mInitialized.get()) {
            LiveLog.info(TAG, new IllegalStateException(TAG + ", [" + tag + "], !mInitialized.get() ..."));
            ErrorReporter.getInstance().report(TAG + ", [checkState], [" + tag + "], !mInitialized.get() ...");
        }
    }

	/**
	 * Timer start and stop do nothing while uninitialized, which is why destroy calls stop before
	 * clearing mInitialized.
	 */
	private void startRetryTimer() {
		if (mInitialized.get()) {
            mRetryTimer.start();
		}
	}

	private void stopRetryTimer() {
		if (mInitialized.get()) {
            mRetryTimer.stop();
			mRetryPushIndex.set(0);
		}
	}

	private void startKeepAliveTimer() {
		if (mInitialized.get()) {
            mKeepLiveTimer.start();
		}
	}

	private void stopKeepAliveTimer() {
		if (mInitialized.get()) {
            mKeepLiveTimer.stop();
			mKeepLiveFailIndex.set(0);
		}
	}

	/**
	 * Reads the beauty effect from the app config and scales each value from 0–100 to 0–1: a level
	 * of 50 becomes 0.5f.
	 */
	@Nonnull
	private static CameraStreamingSetting.FaceBeautySetting getBeautySettings() {
		final AppConfigData.BeautyEffect beautyEffect = AppConfigManager.getInstance().getBeautyEffect();
		final CameraStreamingSetting.FaceBeautySetting fbs = new CameraStreamingSetting.FaceBeautySetting(beautyEffect.level / 100f, beautyEffect.whiten / 100f, beautyEffect.redden / 100f);
		return fbs;
	}

    /**
     * Gives each instance's handler thread its own numbered name.
     */
    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger(0);
    private static Handler createHandler() {
        final HandlerThread thread = new HandlerThread(TAG + "-thread-" + THREAD_COUNTER.getAndIncrement());
        thread.start();
        return new Handler(thread.getLooper());
    }

	/**
	 * All three conditions must hold: API level 16 or higher, a configured bitrate above 1137664,
	 * and hardware encoding requested by the caller.
	 */
	private static boolean canUseHwEncoder(final boolean useHwEncoder, @Nonnull final VideoConfig videoConfig) {
		return Build.VERSION.SDK_INT >= 16 && videoConfig.bitrate > 1137664 && useHwEncoder;
	}

	/**
	 * Falls back to the back camera when the front one is requested but the device has none. The
	 * stored config still says front in that case.
	 */
	private static CameraStreamingSetting.CAMERA_FACING_ID getCameraFacingId(boolean front) {
        if (front && CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
		} else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
		}
	}

	/**
	 * Compares the current thread with the main looper's thread; waitForReady uses this to avoid
	 * blocking the main thread.
	 */
	private static boolean isMainThread() {
		final Thread currentThread = Thread.currentThread();
		final Thread mainThread = Looper.getMainLooper().getThread();
		return currentThread.equals(mainThread);
	}

}
