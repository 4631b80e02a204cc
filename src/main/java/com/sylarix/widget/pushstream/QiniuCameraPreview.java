/*
 * Custom view that inflates a camera preview layout and drives a Qiniu RTC streaming manager over
 * it for capture, video filtering and pushing a stream. Construction calls initView, which finds
 * the aspect frame and GL surface and then calls prepare, which picks a default camera, builds the
 * capture settings and creates, configures and prepares the manager. The manager field is the
 * shared state that every other public method forwards to, so prepare must have run before any of
 * them. facingIndex tracks the active camera as an enum ordinal for switchCamera and
 * isFrontCamera, and the two listeners mostly log, except that a restart request restarts
 * streaming.
 */
package com.sylarix.widget.pushstream;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.R;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.List;

import la.ixlevel.live.utils.StreamingFactory;

public class QiniuCameraPreview extends FrameLayout {
    private static final String TAG = QiniuCameraPreview.class.getSimpleName();
    private AspectFrameLayout aspectFrameLayout;
    private GLSurfaceView surfaceView;
    /**
     * Kept because prepare, run from the constructor, reads it; both constructors set it before
     * calling initView.
     */
    private Context context;
    /**
     * Ordinal of the active CAMERA_FACING_ID, set by prepare, advanced by switchCamera and read by
     * isFrontCamera.
     */
    private int facingIndex;

    /**
     * Replaced with a new instance on every prepare call; the capture, streaming and filter
     * methods all forward to it.
     */
    private RTCMediaStreamingManager streamingManager;

    public QiniuCameraPreview(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public QiniuCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_push_stream, this);
        aspectFrameLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        aspectFrameLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        surfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);

        // Must come after the findViewById calls, since prepare hands both views to the manager;
        // the listener fields are already non-null because field initializers run before the
        // constructor body.
        prepare(true, true);
    }

    public void prepare(boolean isUseBeautyFilter, boolean isUseBeautyface) {
        CameraStreamingSetting.CAMERA_FACING_ID facingId = getDefaultCameraFacing();
        // Seeds switchCamera's rotation with the ordinal of the chosen default camera.
        facingIndex = facingId.ordinal();

        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraFacingId(facingId)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setFocusMode("continuous-picture")  //根据情况选择是否设置聚焦模式
                // 设置摄像头分辨率
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting
                        .FaceBeautySetting(0.8f, 0.8f, 0.6f))  // CameraStreamingSetting.FaceBeautySetting设置美颜的接口
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY); //VIDEO_FILTER_BEAUTY 为内置的磨皮滤镜

        // Binds the manager to the views found in initView, using the application context.
        streamingManager = StreamingFactory.createStreamingManager(context.getApplicationContext(), aspectFrameLayout, surfaceView);
        streamingManager.setDebugLoggingEnabled(false);
        streamingManager.setStreamingStateListener(stateChangedListener);
        streamingManager.setStreamingSessionListener(sessionListener);
        // Listeners are registered before preparing, so any state reported during preparation
        // already reaches them.
        streamingManager.prepare(setting, null);
    }

    /**
     * onResume/onPause and resume/pause do the same work; the view does not observe a lifecycle
     * itself, so the host must call one pair from its own.
     */
    public void onResume() {
        streamingManager.startCapture();
    }

    public void onPause() {
        streamingManager.stopCapture();
    }

    public void resume() {
        streamingManager.startCapture();
    }

    public void pause() {
        streamingManager.stopCapture();
    }

    public void startStreaming() {
        streamingManager.startStreaming();
    }
    public void setBeautyFilter(){
        streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
    }
    public void removeVideoFilter(){
        streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
    }
    public void stopStreaming() {
        streamingManager.stopStreaming();
    }

    /**
     * Releases the manager; only another prepare call creates a new one.
     */
    public void stop() {
        streamingManager.destroy();
    }

    public boolean isFrontCamera() {
        // True only when the tracked ordinal equals the front camera's, so a third camera counts
        // as not front.
        return facingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal();
    }

    public void switchCamera() {
        // Cycles the index from 0 up to the camera count minus one; with two cameras it alternates
        // between 0 and 1, and the value is then mapped back to a facing id below.
        facingIndex = (facingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        if (facingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (facingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.i(TAG, "switchCamera:" + facingId);
        streamingManager.switchCamera(facingId);
    }

    /**
     * Only logs each state; the extra argument is not used, and any state outside these cases does
     * nothing.
     */
    private StreamingStateChangedListener stateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object extra) {
            switch (streamingState) {
                case PREPARING:
                    Log.d(TAG, "onStateChanged state:preparing");
                    break;
                case READY:
                    Log.d(TAG, "onStateChanged state:ready");
                    break;
                case CONNECTING:
                    Log.d(TAG, "onStateChanged state:connecting");
                    break;
                case STREAMING:
                    Log.d(TAG, "onStateChanged state:streaming");
                    break;
                case SHUTDOWN:
                    Log.d(TAG, "onStateChanged state:shutdown");
                    break;
                case UNKNOWN:
                    Log.d(TAG, "onStateChanged state:unknown");
                    break;
                case SENDING_BUFFER_EMPTY:
                    Log.d(TAG, "onStateChanged state:sending buffer empty");
                    break;
                case SENDING_BUFFER_FULL:
                    Log.d(TAG, "onStateChanged state:sending buffer full");
                    break;
                case OPEN_CAMERA_FAIL:
                    Log.d(TAG, "onStateChanged state:open camera failed");
                    break;
                case AUDIO_RECORDING_FAIL:
                    Log.d(TAG, "onStateChanged state:audio recording failed");
                    break;
                case DISCONNECTED:
                    Log.d(TAG, "onStateChanged state:disconnected");
                    break;
            }
        }
    };

    private StreamingSessionListener sessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            // Reports the audio recording failure as not handled here.
            return false;
        }

        @Override
        public boolean onRestartStreamingHandled(int i) {
            Log.d(TAG, "onRestartStreamingHandled, reconnect ...");
            // Retries by starting the stream again and reports whether that call succeeded.
            return streamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            // Returns null rather than choosing from the offered sizes.
            return null;
        }

    };

    // Prefers a third camera, then the front camera, falling back to the back camera.
    private CameraStreamingSetting.CAMERA_FACING_ID getDefaultCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

}
