package com.sylarix.widget.pushstream;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.live.stream.StreamManager;

/**
 * The push-stream view of the older live screens: shows the camera and pushes it to the stream
 * set with setStreamParam, through the stream engine (StreamManager). The camera, flash, mirror,
 * beauty and effect switches go to the engine.
 */
public class QmPushView extends FrameLayout {

    private static final int BEAUTY_ON = 2;
    private static final int BEAUTY_OFF = 0;

    private final TextureView previewView;
    private StreamManager streamManager;

    public QmPushView(Context context) {
        this(context, null);
    }

    public QmPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new TextureView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        streamManager = new StreamManager(context, null, true, false);
        streamManager.setDisplayPreview(previewView);
        streamManager.setBeautyType(BEAUTY_ON);
    }

    /** Starts pushing the camera at this size, frame rate and bit rate (kbps) to the stream url. */
    public void setStreamParam(int width, int height, int frameRate, int bitRate, String streamUrl) {
        if (streamManager == null) {
            return;
        }
        streamManager.setStreamParams(width, height, width, height, streamUrl);
        streamManager.setVideoBitrate(bitRate);
        streamManager.startPublishStream();
    }

    public void onResume() {
        if (streamManager != null) {
            streamManager.onResume();
        }
    }

    public void onPause() {
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    /** Pauses the camera and the push, e.g. while the screen is in the background. */
    public void pauseData() {
        onPause();
    }

    public void resumeData() {
        onResume();
    }

    public boolean isConnect() {
        return streamManager != null && streamManager.isConnect();
    }

    /** The bit rate the push reaches now. */
    public int getBytes() {
        return streamManager == null ? 0 : streamManager.getRealTimeBitrate();
    }

    public void switchCamera() {
        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }

    public boolean isFrontCamera() {
        return streamManager != null && streamManager.isFrontCamera();
    }

    public boolean isBackCamera() {
        return streamManager != null && !streamManager.isFrontCamera();
    }

    public void setBackCamera() {
        if (isFrontCamera()) {
            switchCamera();
        }
    }

    public void openFlashLight() {
        if (streamManager != null) {
            streamManager.openFlashLight();
        }
    }

    public void closeFlashLight() {
        if (streamManager != null) {
            streamManager.closeFlashLight();
        }
    }

    public void setLightEnnable(boolean on) {
        if (on) {
            openFlashLight();
        } else {
            closeFlashLight();
        }
    }

    public void setMirror(boolean mirror) {
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    public void ennableBeautyEffect(boolean enable) {
        if (streamManager != null) {
            streamManager.setBeautyType(enable ? BEAUTY_ON : BEAUTY_OFF);
        }
    }

    public void openEffect() {
        if (streamManager != null) {
            streamManager.openEffect();
        }
    }

    public void closeEffect() {
        if (streamManager != null) {
            streamManager.closeEffect();
        }
    }

    /** Focuses the camera on this point of the view (a tap there). */
    public void focusToPosition(int x, int y) {
        if (streamManager == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        streamManager.onTouchEventForCamera(previewView, down);
        streamManager.onTouchEventForCamera(previewView, up);
        down.recycle();
        up.recycle();
    }

    /** Stops the push and lets go of the camera and the stream engine, e.g. when the live ends. */
    public void release() {
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.release();
            streamManager = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.release();
            streamManager = null;
        }
    }
}
