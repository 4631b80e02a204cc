/*
 * Front end that owns one AudioEncoder and at most one video path per mode, VideoEncoder for
 * software encoding or ScreenVideoEncoder for screen capture, and binds them to an RtmpMuxer in
 * startStreaming. setSoftParams and prepareHardware choose the mode and store the video
 * parameters; the setters store values and pass them on to a live software encoder, and
 * startStreaming replays them onto it. When not externally encoded, a start with any zero video
 * parameter is deferred and creates nothing. release tears down all encoders and nulls them, so
 * the next start builds new ones.
 */
package com.live.stream.encode;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import com.live.stream.rtmp.RtmpMuxer;
import com.live.stream.utils.FpsSnapshot;

public class StreamEncoder {
    private AudioEncoder audioEncoder = null;
    private VideoEncoder softEncoder = null;
    private ScreenVideoEncoder videoEncoder = null;
    /**
     * Passed to the audio encoder as its silence mode and to the software encoder's setRenderMode.
     */
    private int audioSourceType = 0;
    private  int width = 0, height = 0;
    private int frameRate = 0;
    private int bitrate = 0;
    // 0: software encoding, 1: screen capture encoding
    private int encodeMode = 0;
    private MediaProjection projection;
    private Bitmap overlayBitmap;
    private boolean audioEnabled = true;
    private boolean muted = false;
    private int sourceOffsetX = 0;
    private  int sourceOffsetY = 0;
    private int screenDensity = 0;
    /**
     * Set when startStreaming returns early for lack of video parameters; the timestamp of that
     * call is kept too.
     */
    private boolean pendingStart = false;
    private long lastTimestamp = 0L;
    private boolean lowLatency = false;
    /**
     * When true, startStreaming creates and starts only the audio encoder and skips the parameter
     * check.
     */
    private boolean externallyEncoded = false;

    public StreamEncoder(boolean externallyEncoded) {
        this.encodeMode = 0;
        this.externallyEncoded = externallyEncoded;
    }

    public void setAudioParams(int sampleRate, int channels, int format, int audioBufferSize) {
    }

    public void flush() {
        if (this.softEncoder != null) {
            this.softEncoder.flushInput();
        }
    }

    public void setAudioSource(int silenceMode) {
        // Stored so startStreaming can replay it on encoders created later.
        this.audioSourceType = silenceMode;
        if (this.softEncoder != null) {
            this.softEncoder.setRenderMode(silenceMode);
        }
        if (this.audioEncoder != null) {
            this.audioEncoder.setSilenceMode(silenceMode);
        }
    }

    public void setVideoParams(int videoWidth, int videoHeight, int videoFrameRate, int videoBitrate) {
    }

    /**
     * Selects screen-capture mode; it only takes effect at the next startStreaming that finds no
     * screen encoder yet.
     */
    public void prepareHardware(MediaProjection projection, Bitmap overlay,
                                int width, int height, int sourceOffsetX, int sourceOffsetY,
                                int screenDensity, int bitrate, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.encodeMode = 1;
        this.projection = projection;
        this.sourceOffsetX = sourceOffsetX;
        this.sourceOffsetY = sourceOffsetY;
        this.screenDensity = screenDensity;
        this.overlayBitmap = overlay;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        if (this.softEncoder != null) {
            this.softEncoder.setUseFixedLayout(audioEnabled);
        }
    }

    public void startStreaming(RtmpMuxer muxer, long timestampUs) {
        // Example: setSoftParams(1280, 720, 0, 1500) leaves frameRate at 0, so this call only
        // records the timestamp and returns.
        if (!this.externallyEncoded && (this.width == 0 || this.height == 0 || this.frameRate == 0 || this.bitrate == 0)) {
            this.pendingStart = true;
            this.lastTimestamp = timestampUs;
            return;
        }
        this.lastTimestamp = timestampUs;
        // The audio encoder outlives individual starts and is only replaced after release.
        if (this.audioEncoder == null) {
            this.audioEncoder = new AudioEncoder();
            this.audioEncoder.setSilenceMode(this.audioSourceType);
        }
        if (!this.externallyEncoded) {
            if (this.softEncoder == null && this.encodeMode == 0) {
                this.softEncoder = new VideoEncoder(this.width, this.height, this.bitrate, this.frameRate);
            }
            if (this.videoEncoder == null && this.encodeMode == 1) {
                this.videoEncoder = new ScreenVideoEncoder();
                this.videoEncoder.configure(this.projection, this.overlayBitmap, this.width, this.height, this.sourceOffsetX, this.sourceOffsetY, this.screenDensity, this.bitrate, this.frameRate);
            }
        }
        // Audio is bound before video; AudioEncoder.start also drops any PCM buffered from a
        // previous session.
        this.audioEncoder.start(muxer, timestampUs);
        if (!this.externallyEncoded) {
            if (this.encodeMode == 0) {
                // Stored settings are replayed here because the software encoder may have been
                // created after they were set.
                this.softEncoder.setRenderMode(this.audioSourceType);
                this.softEncoder.setUseFixedLayout(this.audioEnabled);
                this.softEncoder.setPipMode(this.muted);
                this.softEncoder.setMirror(this.lowLatency);
                this.softEncoder.setMuxer(muxer, timestampUs);
            } else if (this.encodeMode == 1) {
                this.videoEncoder.start(muxer, timestampUs);
            }
        }
    }

    public void pushAudio(byte[] pcmData, int pcmLength, int sampleRate, int channels, int format) {
        // PCM pushed before the first successful start is dropped.
        if (this.audioEncoder != null) {
            this.audioEncoder.encodeAudio(pcmData, pcmLength, sampleRate, channels, format);
        }
    }

    public void pushFrame(FpsSnapshot frameSnapshot, boolean dropFrame) {
        // Frames are only pushed into the software path; the screen path gathers its own frames.
        if (this.softEncoder != null) {
            this.softEncoder.queueFrame(frameSnapshot, dropFrame);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (this.softEncoder != null) {
            this.softEncoder.setPipMode(muted);
        }
    }

    public void release() {
        // Audio first, then the software encoder is detached from the muxer before it stops, then
        // the screen encoder is told to stop.
        if (this.audioEncoder != null) {
            this.audioEncoder.release();
            this.audioEncoder = null;
        }
        if (this.softEncoder != null) {
            this.softEncoder.detachMuxer();
            this.softEncoder.stop();
            this.softEncoder = null;
        }
        if (this.videoEncoder != null) {
            // Screen teardown happens later on its capture thread; dropping the reference does not
            // wait for it.
            this.videoEncoder.stopRunning();
            this.videoEncoder = null;
        }
    }

    public void setEncoderOption(int bitrate) {
        if (this.softEncoder != null) {
            this.softEncoder.setBitrate(bitrate);
        }
    }

    public void setLowLatency(boolean enabled) {
        this.lowLatency = enabled;
        if (this.softEncoder != null) {
            this.softEncoder.setMirror(enabled);
        }
    }

    public void stop() {
        release();
    }

    public void setSoftParams(int videoWidth, int videoHeight, int videoFrameRate, int videoBitrate) {
        this.width = videoWidth;
        this.height = videoHeight;
        this.frameRate = videoFrameRate;
        this.bitrate = videoBitrate;
        // Selects software mode for the next startStreaming.
        this.encodeMode = 0;
    }

    public float getFrameRate() {
        // Reports the software encoder's own measured rate; otherwise the configured rate.
        if (this.softEncoder != null) {
            return this.softEncoder.getCurrentFps();
        }
        return (float) this.frameRate;
    }
}
