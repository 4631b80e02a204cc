/*
 * Forwards each public call to one LiveStreamer created in the constructor. Each wrapper's effect
 * is that of the LiveStreamer method named in its body, which often differs from the wrapper's own
 * name. Some getters and setters return 0 or do nothing when the streamer is null, and the rest
 * call it directly.
 */
package com.live.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.live.stream.camera.LiveStreamer;
import com.live.stream.utils.QSError;

public class StreamManager {

    private static final String TAG = "StreamManager";
    private LiveStreamer mStreamCtrl;

    /**
     * Static; only calls LiveStreamer.initSdk, so it needs no instance.
     */
    public static void startZegoDNSAnalyze(Context context) {
        LiveStreamer.initSdk(context);
    }

    /**
     * Unlike the shorter constructor, this one also passes the voice chat callback and useSenser.
     */
    public StreamManager(Context context, ZegoCallback callback, VoiceChatCallback voiceChatCallback, boolean useRotationVectorSensor, boolean useSenser, boolean useAutoFocus) {
        mStreamCtrl = new LiveStreamer(context, callback, voiceChatCallback, useRotationVectorSensor, useSenser, useAutoFocus);
    }

    public StreamManager(Context context, ZegoCallback callback, boolean useRotationVectorSensor, boolean useAutoFocus) {
        mStreamCtrl = new LiveStreamer(context, callback, useRotationVectorSensor, useAutoFocus);
    }

    public void enableHumanAction(boolean enable) {
        if (mStreamCtrl != null) {
            // Forwards enable to setCameraFlash.
            mStreamCtrl.setCameraFlash(enable);
        }
    }

    public void setDotEvtCbk(DotEvent callback) {
        // Calls a static QSError method rather than this instance's streamer.
        QSError.setDotEvtCbk(callback);
    }

    public void setRemoteWinowFillet(boolean isFill) {
        if (mStreamCtrl != null) {
            // Forwards isFill to setEncoderEnabled.
            mStreamCtrl.setEncoderEnabled(isFill);
        }
    }

    public float getVideoSettingFps() {
        if (mStreamCtrl != null) {
            // Returns getOutputWidth widened to float.
            return mStreamCtrl.getOutputWidth();
        }
        return 0;
    }

    public int getRealTimeBitrate() {
        if (mStreamCtrl != null) {
            // Returns getRtmpLatency.
            return mStreamCtrl.getRtmpLatency();
        }
        return 0;
    }

    public int getSettingBitrate() {
        if (mStreamCtrl != null) {
            // Returns getOutputHeight.
            return mStreamCtrl.getOutputHeight();
        }
        return 0;
    }

    public float getHumanActionCost() {
        if (mStreamCtrl != null) {
            // Returns getCameraRate.
            return mStreamCtrl.getCameraRate();
        }
        return 0;
    }

    public float getPreviewFps() {
        if (mStreamCtrl != null) {
            return mStreamCtrl.getCameraFps();
        }
        return 0;
    }

    public int getPreviewWidth() {
        if (mStreamCtrl != null) {
            // Returns getBeautyLevel.
            return mStreamCtrl.getBeautyLevel();
        }
        return 0;
    }

    public int getPreviewHeight() {
        if (mStreamCtrl != null) {
            // Returns getFilterLevel.
            return mStreamCtrl.getFilterLevel();
        }
        return 0;
    }

    public void setVideoBitrate(int kbps) {
        if (mStreamCtrl != null) {
            // Passes kbps to setEncodeRate.
            mStreamCtrl.setEncodeRate(kbps);
        }
    }

    public float getVideoCodecFps() {
        if (mStreamCtrl != null) {
            return mStreamCtrl.getEncoderFps();
        }
        return 0;
    }

    public float getNetAudioFps() {
        if (mStreamCtrl != null) {
            // Returns getRtmpBufferLevel.
            return mStreamCtrl.getRtmpBufferLevel();
        }
        return 0;
    }

    public float getNetVideoFps() {
        if (mStreamCtrl != null) {
            // Returns getRtmpDelay.
            return mStreamCtrl.getRtmpDelay();
        }
        return 0;
    }

    public int getReconnectCount() {
        if (mStreamCtrl != null) {
            // Returns getRtmpBitrate.
            return mStreamCtrl.getRtmpBitrate();
        }
        return 0;
    }

    public int getRealTimeLostFrame() {
        // Returns 0 on every call.
        return 0;
    }

    public void onResume() {
        // There is no null check here, and neither constructor leaves mStreamCtrl null.
        mStreamCtrl.onResume();
    }

    public void onPause() {
        mStreamCtrl.onPause();
    }

    public void release() {
        if (mStreamCtrl != null) {
            // destroy is called but the reference is kept, so later calls still reach the same
            // streamer.
            mStreamCtrl.destroy();
        }
    }

    public void setCameraType(boolean useFront) {
        // Forwards useFront to setEffectsEnabled.
        mStreamCtrl.setEffectsEnabled(useFront);
    }

    public void muteMic(boolean mute) {
        // Passes mute unchanged to setVoiceChatEnabled.
        mStreamCtrl.setVoiceChatEnabled(mute);
    }

    public boolean isMuteMic() {
        return mStreamCtrl.isMicMuted();
    }

    public void switchCamera() {
        // Calls resetEffects.
        mStreamCtrl.resetEffects();
    }

    public void switchFocusMode() {
        // Calls onAppReady.
        mStreamCtrl.onAppReady();
    }

    public void openFlashLight() {
        // Calls pauseEffects, and closeFlashLight calls resumeEffects.
        mStreamCtrl.pauseEffects();
    }

    public void closeFlashLight() {
        mStreamCtrl.resumeEffects();
    }

    public boolean isOpenFlashLight() {
        // Returns isEffectActive.
        return mStreamCtrl.isEffectActive();
    }

    public void setFocusView(ImageView focusCircleImageView) {
        mStreamCtrl.setStickerView(focusCircleImageView);
    }

    public void setStreamParams(int outWidth, int outHeight, int captureWidth, int captureHeight, final String streamId) {
        // Passes the sizes and stream id to setVideoConfig in the same order.
        mStreamCtrl.setVideoConfig(outWidth, outHeight, captureWidth, captureHeight, streamId);
    }

    public void setStreamParams(MediaProjection mp, Bitmap logo, final String streamId, int outWidth, int outHeight, int captureWidth, int captureHeight) {
        // Starts screen capture and reorders the arguments so the projection, logo and stream id
        // come before the sizes.
        mStreamCtrl.startScreenCapture(mp, logo, streamId, outWidth, outHeight, captureWidth, captureHeight);
    }

    public void setStreamType(int type) {
        mStreamCtrl.setRotation(type);
    }

    public void setMirror(boolean isMirror) {
        mStreamCtrl.setHorizontalFlip(isMirror);
    }

    public boolean isShutupUser(String liveId) {
        // Returns isMusicPlaying for liveId.
        return mStreamCtrl.isMusicPlaying(liveId);
    }

    public void shutupUser(String liveId) {
        // Passes liveId to setMusicPath, and the two-argument overload calls setMusicFile.
        mStreamCtrl.setMusicPath(liveId);
    }

    public void shutupUser(String liveId, boolean isForce) {
        mStreamCtrl.setMusicFile(liveId, isForce);
    }

    public void openSticker(String configPat, long modelHandle) {
        // Passes the config path and handle to updateMetadata.
        mStreamCtrl.updateMetadata(configPat, modelHandle);
    }

    public void closeSticker() {
        // Calls releaseCamera, and openEffect and closeEffect call pauseCamera and resumeCamera.
        mStreamCtrl.releaseCamera();
    }

    public void openEffect() {
        mStreamCtrl.pauseCamera();
    }

    public void closeEffect() {
        mStreamCtrl.resumeCamera();
    }

    public void initZegoSdk(String userId, String userName) {
        // Passes userId and userName to start.
        mStreamCtrl.start(userId, userName);
    }

    public void startPublishStream() {
        // Calls startRtmp, and stopPublishStream calls stopStreaming.
        mStreamCtrl.startRtmp();
    }

    public void setFilterType(int index) {
        // Passes index to setCameraRotation.
        mStreamCtrl.setCameraRotation(index);
    }

    /**
     * The body is empty, so strength is ignored.
     */
    public void setFilterStrength(float strength) {

    }

    public void setBeautyType(int beauty) {
        // Passes beauty to setCameraId.
        mStreamCtrl.setCameraId(beauty);
    }

    public boolean isFrontCamera() {
        // Returns isEffectReady.
        return mStreamCtrl.isEffectReady();
    }

    public void setCaptureMethod(boolean useRotationVectorSensor, boolean useSenser, boolean useAutoFocus) {
        // Passes the three flags to setCameraFlags.
        mStreamCtrl.setCameraFlags(useRotationVectorSensor, useSenser, useAutoFocus);
    }

    public void destroyZegoSdk() {
        // Calls reset.
        mStreamCtrl.reset();
    }

    public void setSMBeautyParam(int key, float value) {
        // Passes key and value to setCameraParam, and getSMBeautyParams returns getCameraMatrix.
        mStreamCtrl.setCameraParam(key, value);
    }

    public float[] getSMBeautyParams() {
        return mStreamCtrl.getCameraMatrix();
    }

    public int getBeautyType() {
        // Returns getPreviewRate.
        return mStreamCtrl.getPreviewRate();
    }

    public int getCodecWidth() {
        if (mStreamCtrl != null) {
            // Returns getCaptureWidth, and getCodecHeight returns getCaptureHeight.
            return mStreamCtrl.getCaptureWidth();
        }
        return 0;
    }

    public int getCodecHeight() {
        if (mStreamCtrl != null) {
            return mStreamCtrl.getCaptureHeight();
        }
        return 0;
    }

    public void setDisplayPreview(TextureView previewView) {
        // The TextureView overload calls setTextureView, and the GLSurfaceView overload calls
        // setGlRenderer.
        mStreamCtrl.setTextureView(previewView);
    }

    public void setDisplayPreview(GLSurfaceView previewView) {
        mStreamCtrl.setGlRenderer(previewView);
    }

    public void stopPublishStream() {
        mStreamCtrl.stopStreaming();
    }

    public boolean onTouchEventForCamera(View v, MotionEvent event) {
        // Returns onTouch's result unchanged.
        return mStreamCtrl.onTouch(v, event);
    }

    //连麦
    public void startLinkMic(final String userId, boolean enableCamera) {
        // Passes userId and enableCamera to startPreview, and stopLinkMic calls stopPreview.
        mStreamCtrl.startPreview(userId, enableCamera);
    }

    public void stopLinkMic() {
        mStreamCtrl.stopPreview();
    }

    public void setRemoteDisplayPreview(TextureView view) {
        // Passes view to setPreviewView.
        mStreamCtrl.setPreviewView(view);
    }

    public boolean isMultiTextureOutput() {
        // Returns isCameraOn, and enableMultiTextureOutput calls setCameraEnabled.
        return mStreamCtrl.isCameraOn();
    }

    public void enableMultiTextureOutput(boolean enable) {
        mStreamCtrl.setCameraEnabled(enable);
    }

    public void enableBGMusic(IBGMusicBuffer buffer) {
        // Passes the buffer to setBgmBuffer.
        mStreamCtrl.setBgmBuffer(buffer);
    }

    public void setPerFormanceListener(PerFormanceListener listener) {
        mStreamCtrl.setPerformanceListener(listener);
    }

    public void startVoiceChatSession(String roomID) {
        // Passes roomID to startBackgroundPlay.
        mStreamCtrl.startBackgroundPlay(roomID);
    }

    public void stopVoiceChatSession() {
        mStreamCtrl.stopBackgroundPlay();
    }

    public void startVoiceChatCapture() {
        // Calls startMicCapture, and stopVoiceChatCapture calls stopMicCapture.
        mStreamCtrl.startMicCapture();
    }

    public void stopVoiceChatCapture() {
        mStreamCtrl.stopMicCapture();
    }

    public void kickoutUser(String userName) {
        // Passes userName to setVoiceEffect.
        mStreamCtrl.setVoiceEffect(userName);
    }

    public boolean isHorScreen() {
        // Returns isLandscape.
        return mStreamCtrl.isLandscape();
    }

    public boolean getScrCapStatus() {
        // Returns isSupported.
        return mStreamCtrl.isSupported();
    }

    public boolean isConnect() {
        // Returns isRtmpConnected.
        return mStreamCtrl.isRtmpConnected();
    }

    private void toast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
    }
}
