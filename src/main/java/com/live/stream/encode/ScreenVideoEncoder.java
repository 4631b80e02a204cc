/*
 * Streams screen content as H.264 ("video/avc") to an RtmpMuxer. A MediaProjection mirrors the
 * screen into a VirtualDisplay whose Surface feeds a SurfaceTexture. A render loop on a capture
 * HandlerThread latches new images, paces itself to the configured frame rate, draws through EGL
 * onto the codec's input surface and then drains encoded buffers to the muxer. Frame-available
 * callbacks arrive on a second HandlerThread, started in the constructor, and reach the loop
 * through the shared lock, the frameAvailable flag and notifyAll. Call configure, then start;
 * stopRunning clears running, and the loop tears everything down on its next pass.
 */
package com.live.stream.encode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.live.stream.rtmp.RtmpMuxer;
import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.EglCore;
import com.live.zego.gl.EglTimestampCore;
import com.live.zego.gl.GlFrameRenderer;
import com.live.zego.gl.GlTextureUtil;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenVideoEncoder {
    private RtmpMuxer muxer;
    private int width;
    private int height;
    private int bitrate;
    private int frameRate;
    private MediaCodec codec;
    private MediaProjection projection;
    private Bitmap overlay;
    private int dpi;
    /**
     * When true, the render loop draws the projection's external texture; when false, it draws the
     * overlay bitmap texture. The capture task sets it to true when it starts.
     */
    private boolean projectionMode;
    /**
     * Set by the frame listener and cleared by the render loop; both do so while holding lock.
     */
    private boolean frameAvailable;
    /**
     * Volatile because the listener, the render loop and callers of start and stopRunning read it
     * without a common lock.
     */
    private volatile boolean running;
    private MediaCodec.BufferInfo bufferInfo;
    private Handler encoderHandler;
    /**
     * Encoded samples are released unwritten until the codec's first format-change signal sets
     * this.
     */
    private boolean formatReceived;
    public Surface inputSurface;
    private HandlerThread captureThread;
    private Handler captureHandler;
    private final Object lock;
    /**
     * Base time on the System.nanoTime() / 1000 scale; every output timestamp is measured from it.
     */
    public long startTimeUs;
    private AtomicBoolean started;
    private final ScreenCaptureTask captureTask;
    /**
     * Holds a microsecond time; together with frameCount it counts written samples per one-second
     * window, purely as a statistic.
     */
    long lastFpsTimeMs;
    long frameCount;

    private int prepareCodec() {
        // Returns 0 when the codec is ready or was already made, and -1 when no muxer is bound or
        // setup throws.
        if (this.codec != null) {
            Logs.w("xiaoxi","prepareMediaCodec already called");
            return 0;
        } else if (this.muxer == null) {
            Logs.w("xiaoxi","rtmp == null");
            return -1;
        } else {
            try {
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
                format.setInteger("color-format", 2130708361);
                format.setInteger("bitrate", this.bitrate);
                format.setInteger("frame-rate", this.frameRate);
                // Requests a key frame every 2 seconds.
                format.setInteger("i-frame-interval", 2);
                this.codec = MediaCodec.createEncoderByType("video/avc");
                this.codec.configure(format, null, null, 1);
                // The input surface has to be created between configure and start; EGL renders
                // into it, so no input buffers are ever queued.
                this.inputSurface = this.codec.createInputSurface();
                this.codec.start();
                return 0;
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                Logs.i("xiaoxi","prepareMediaCodec_l found exception");
                // Partial setup is undone so that a later call starts from nothing and can retry.
                if (this.inputSurface != null) {
                    this.inputSurface.release();
                    this.inputSurface = null;
                }
                if (this.codec != null) {
                    this.codec.release();
                    this.codec = null;
                }
                return -1;
            }
        }
    }

    public ScreenVideoEncoder() {
        this.frameAvailable = false;
        this.running = false;
        this.started = new AtomicBoolean(false);
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.formatReceived = false;
        this.captureThread = null;
        this.captureHandler = null;
        this.lock = new Object();
        this.captureTask = new ScreenCaptureTask();
        this.lastFpsTimeMs = 0;
        this.frameCount = 0;
        // This thread delivers SurfaceTexture and VirtualDisplay callbacks; only stopCapture quits
        // it.
        HandlerThread handlerThread = new HandlerThread("xiaoxi");
        handlerThread.start();
        this.encoderHandler = new Handler(handlerThread.getLooper());
    }

    public final void stopRunning() {
        synchronized (this.lock) {
            this.running = false;
            // Wakes a render loop blocked in lock.wait so that it notices the stop sooner; the
            // actual teardown happens later on the capture thread.
            this.lock.notifyAll();
        }
    }

    @TargetApi(21)
    public void configure(MediaProjection projection, Bitmap overlay, int width, int height, int sourceOffsetX, int sourceOffsetY, int screenDensity, int bitrate, int frameRate) {
        this.projection = projection;
        // Stored in bit/s with a multiplier of 1024, e.g. 2000 becomes 2,048,000.
        this.bitrate = bitrate * 1024;
        this.frameRate = frameRate;
        this.overlay = overlay;
        this.dpi = screenDensity;
        this.width = width;
        this.height = height;
    }

    public void start(RtmpMuxer muxer, long startTimeUs) {
        this.muxer = muxer;
        this.startTimeUs = startTimeUs;
        Logs.d("xiaoxi", "startWorking");
        // running must be true before the task posts the render loop, because post drops work
        // otherwise.
        this.running = true;
        // The capture thread and the task are set up only on the first call; later calls only
        // replace the muxer and start time and set running.
        if (this.captureThread == null) {
            this.captureThread = new HandlerThread("ScreenCaptureThread");
            this.captureThread.start();
            this.captureHandler = new Handler(this.captureThread.getLooper());
            this.captureHandler.post(this.captureTask);
        }
    }

    public void post(Runnable runnable) {
        // Work is dropped silently when capture has not started or has been stopped.
        if (this.captureHandler != null && this.running) {
            this.captureHandler.post(runnable);
        }
    }

    public void drainEncoder(boolean endOfStream) {
        try {
            // End of stream only signals the codec and returns; no output is drained on this path.
            if (endOfStream) {
                this.codec.signalEndOfInputStream();
            } else {
                ByteBuffer[] outputBuffers = this.codec.getOutputBuffers();
                while (true) {
                    // Timeout 0, so the loop never blocks the render thread.
                    int index = this.codec.dequeueOutputBuffer(this.bufferInfo, 0);
                    // -1 means no output is ready, which ends this drain.
                    if (index == -1) {
                        if (!endOfStream) {
                            return;
                        }
                    } else if (index == -3) {
                        outputBuffers = this.codec.getOutputBuffers();
                    } else if (index == -2) {
                        if (this.formatReceived) {
                            Log.e("xiaoxi", "format changed twice");
                            this.codec.releaseOutputBuffer(index, false);
                        } else {
                            this.formatReceived = true;
                        }
                    } else {
                        ByteBuffer encodedData = outputBuffers[index];
                        if (encodedData == null) {
                            Log.e("xiaoxi", "encoderOutputBuffer " + index + " was null");
                            this.codec.releaseOutputBuffer(index, false);
                        } else if (this.bufferInfo.size != 0) {
                            if (!this.formatReceived) {
                                Log.e("xiaoxi", "muxer hasn't started");
                                this.codec.releaseOutputBuffer(index, false);
                            } else {
                                // Position and limit narrow the buffer to this sample's payload
                                // before the muxer reads it.
                                encodedData.position(this.bufferInfo.offset);
                                encodedData.limit(this.bufferInfo.offset + this.bufferInfo.size);
                                long currentTimeUs = System.nanoTime() / 1000;
                                // The codec's own timestamp is replaced by wall time since
                                // startTimeUs and clamped at 0; e.g. startTimeUs 5,000,000 and a
                                // current time of 7,250,000 give 2,250,000 µs.
                                this.bufferInfo.presentationTimeUs = currentTimeUs - this.startTimeUs;
                                if (this.bufferInfo.presentationTimeUs < 0) {
                                    this.bufferInfo.presentationTimeUs = 0;
                                }
                                // The window is 1,000,000 µs; the counter restarts when more than
                                // one second has passed.
                                if (currentTimeUs - this.lastFpsTimeMs > 1000000) {
                                    this.frameCount = 0;
                                    this.lastFpsTimeMs = currentTimeUs;
                                } else {
                                    this.frameCount++;
                                }
                                if (this.muxer != null) {
                                    try {
                                        // A muxer failure is only logged so that the buffer is
                                        // still released and draining continues.
                                        this.muxer.writeVideoSample(encodedData, this.bufferInfo);
                                    } catch (Exception e) {
                                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                    }
                                }
                                this.codec.releaseOutputBuffer(index, false);
                                // Bit 4 of the flags ends the drain after the buffer is released.
                                if ((this.bufferInfo.flags & 4) != 0) {
                                    return;
                                }
                            }
                        } else {
                            this.codec.releaseOutputBuffer(index, false);
                            if ((this.bufferInfo.flags & 4) != 0) {
                                return;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e2) {
            // Any runtime error from the codec, such as one that has been released, ends this
            // drain with only a log line.
            Log.e("xiaoxi", e2.toString());
        }
    }

    @TargetApi(21)
    private final class ScreenCaptureTask implements Runnable {
        private VirtualDisplay virtualDisplay;
        /**
         * 1000 / frameRate, truncated: 30 fps gives 33 ms and 24 fps gives 41 ms.
         */
        private long frameIntervalMs;
        private int oesTexture;
        private int overlayTexture;
        private SurfaceTexture surfaceTexture;
        private Surface surface;
        /**
         * Transform of the most recently latched image, passed to the renderer with each draw.
         */
        private final float[] mTransformMatrix = new float[16];
        private EglCore eglCore = null;
        private GlFrameRenderer renderer = null;
        long frameWindowStartMs = 0L;
        long frameWindowCount = 0L;
        private final SurfaceTexture.OnFrameAvailableListener frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                long now = new Date().getTime();
                if (now - ScreenCaptureTask.this.frameWindowStartMs > 1000L) {
                    ScreenCaptureTask.this.frameWindowCount = 0L;
                    ScreenCaptureTask.this.frameWindowStartMs = now;
                } else {
                    ScreenCaptureTask.this.frameWindowCount += 1L;
                }
                if (ScreenVideoEncoder.this.running) {
                    synchronized (ScreenVideoEncoder.this.lock) {
                        ScreenVideoEncoder.this.frameAvailable = true;
                        ScreenVideoEncoder.this.lock.notifyAll();
                    }
                }
            }
        };
        private final ScreenFlagSetter flagSetter = new ScreenFlagSetter();
        long lastFrameTimeMs = 0L;
        long fpsWindowStartMs = 0L;
        long fpsCount = 0L;
        /**
         * Per-second statistics: passes that redrew the previous image and frames latched while
         * waiting; both reset with fpsCount.
         */
        long repeatedFrames = 0L;
        long waitFrames = 0L;
        private final Runnable renderLoop = new Runnable() {
            // Fields of this Runnable, so the lag carries from one pass to the next; it is kept
            // between 0 and four frame intervals.
            long lagMs = 0L;
            boolean frameUpdated = false;
            boolean waited = false;

            @Override
            public void run() {
                // Latching and pacing both happen under lock; lock.wait releases it so the
                // listener can set frameAvailable meanwhile.
                synchronized (ScreenVideoEncoder.this.lock) {
                    if (ScreenVideoEncoder.this.running) {
                        try {
                            frameUpdated = false;
                            waited = false;
                            if (ScreenVideoEncoder.this.frameAvailable) {
                                // updateTexImage runs on the capture thread, where run made the
                                // EGL context current.
                                ScreenCaptureTask.this.surfaceTexture.updateTexImage();
                                ScreenCaptureTask.this.surfaceTexture.getTransformMatrix(ScreenCaptureTask.this.mTransformMatrix);
                                ScreenVideoEncoder.this.frameAvailable = false;
                                frameUpdated = true;
                            }
                            // Wait for the next frame slot, taking the accumulated lag into account.
                            long now = new Date().getTime();
                            long lastFrame = ScreenCaptureTask.this.lastFrameTimeMs;
                            long elapsed;
                            while (true) {
                                elapsed = now - lastFrame;
                                // Proceeds once the time since the last draw plus the carried lag
                                // covers one frame interval, so a late frame shortens the next
                                // wait.
                                if (elapsed + lagMs >= ScreenCaptureTask.this.frameIntervalMs) {
                                    break;
                                }
                                // The wait ends early when the listener or stopRunning calls
                                // notifyAll; an image that arrived is latched at once.
                                ScreenVideoEncoder.this.lock.wait(ScreenCaptureTask.this.frameIntervalMs - elapsed - lagMs);
                                if (ScreenVideoEncoder.this.frameAvailable) {
                                    ScreenCaptureTask.this.surfaceTexture.updateTexImage();
                                    ScreenCaptureTask.this.surfaceTexture.getTransformMatrix(ScreenCaptureTask.this.mTransformMatrix);
                                    ScreenVideoEncoder.this.frameAvailable = false;
                                    frameUpdated = true;
                                    ScreenCaptureTask.this.waitFrames += 1L;
                                }
                                waited = true;
                                now = new Date().getTime();
                                lastFrame = ScreenCaptureTask.this.lastFrameTimeMs;
                            }
                            // Skipped on the first pass, when lastFrameTimeMs is still 0. Example
                            // with a 33 ms interval: a draw 50 ms after the previous one with no
                            // lag gives lagMs = 0 + 50 - 33 = 17, so the next pass waits only
                            // until 16 ms have passed.
                            if (ScreenCaptureTask.this.lastFrameTimeMs > 0L) {
                                lagMs = lagMs + elapsed - ScreenCaptureTask.this.frameIntervalMs;
                                if (lagMs < 0L) {
                                    lagMs = 0L;
                                }
                                if (lagMs > ScreenCaptureTask.this.frameIntervalMs * 4L) {
                                    lagMs = ScreenCaptureTask.this.frameIntervalMs * 4L;
                                }
                            }
                            // No new image arrived, so this pass draws the previous one again and
                            // the encoder still receives a frame.
                            if (!frameUpdated) {
                                ScreenCaptureTask.this.repeatedFrames += 1L;
                            }
                            ScreenCaptureTask.this.lastFrameTimeMs = new Date().getTime();
                        } catch (InterruptedException e) {
                            // An interrupt ends the loop without re-posting and without calling
                            // stopCapture.
                            return;
                        }
                    }
                }
                long now = new Date().getTime();
                if (now - ScreenCaptureTask.this.fpsWindowStartMs > 1000L) {
                    ScreenCaptureTask.this.fpsCount = 0L;
                    ScreenCaptureTask.this.repeatedFrames = 0L;
                    ScreenCaptureTask.this.waitFrames = 0L;
                    ScreenCaptureTask.this.fpsWindowStartMs = now;
                } else {
                    ScreenCaptureTask.this.fpsCount += 1L;
                }
                // running is read again here; a stop that lands after the locked section leads
                // straight to stopCapture.
                if (ScreenVideoEncoder.this.running) {
                    ScreenCaptureTask.this.eglCore.makeCurrent();
                    if (ScreenCaptureTask.this.renderer == null) {
                        ScreenCaptureTask.this.renderer = new GlFrameRenderer();
                    }
                    // Both paths draw into a width x height area starting at 0,0.
                    if (ScreenVideoEncoder.this.projectionMode) {
                        ScreenCaptureTask.this.renderer.drawExternalTexture(ScreenCaptureTask.this.oesTexture, ScreenCaptureTask.this.mTransformMatrix, ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height, 0, 0, ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height);
                    } else {
                        ScreenCaptureTask.this.renderer.drawTexture2d(ScreenCaptureTask.this.overlayTexture, ScreenCaptureTask.this.mTransformMatrix, ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height, 0, 0, ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height);
                    }
                    // When available, the latched image's SurfaceTexture timestamp goes with the
                    // frame; drainEncoder still overwrites output times with wall time.
                    if (ScreenCaptureTask.this.eglCore instanceof EglTimestampCore) {
                        ((EglTimestampCore) ScreenCaptureTask.this.eglCore).swapBuffersWithTimestamp(ScreenCaptureTask.this.surfaceTexture.getTimestamp());
                    } else {
                        ScreenCaptureTask.this.eglCore.swapBuffers();
                    }
                    // Non-blocking drain after each swap sends whatever the codec has finished.
                    ScreenVideoEncoder.this.drainEncoder(false);
                    if (ScreenVideoEncoder.this.running) {
                        // One frame per message, so runnables passed to post can run between
                        // frames on the same thread.
                        ScreenVideoEncoder.this.captureHandler.post(this);
                        return;
                    }
                }
                ScreenCaptureTask.this.stopCapture();
            }
        };

        public ScreenCaptureTask() {}

        /**
         * Releases in this order: EGL state, surfaces, virtual display, projection, then end of
         * stream and the codec. The projection is stopped, so a new one is needed for the next capture.
         */
        protected void stopCapture() {
            if (this.eglCore != null) {
                this.eglCore.makeCurrent();
                // Both names are deleted; overlayTexture is still 0 when there was no overlay, and
                // GL ignores the name 0.
                GLES20.glDeleteTextures(2, new int[]{this.oesTexture, this.overlayTexture}, 0);
                this.renderer = null;
                this.eglCore.release();
                this.eglCore = null;
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
            if (ScreenVideoEncoder.this.inputSurface != null) {
                ScreenVideoEncoder.this.inputSurface.release();
                ScreenVideoEncoder.this.inputSurface = null;
            }
            Log.v("xiaoxi", "mScreenCaptureTask#onStop:");
            if (this.virtualDisplay != null) {
                Log.v("xiaoxi", "release VirtualDisplay");
                this.virtualDisplay.release();
            }
            Log.v("xiaoxi", "tear down MediaProjection");
            if (ScreenVideoEncoder.this.projection != null) {
                ScreenVideoEncoder.this.projection.stop();
                ScreenVideoEncoder.this.projection = null;
            }
            // The end-of-stream branch of drainEncoder does not read bufferInfo.
            ScreenVideoEncoder.this.bufferInfo = null;
            // Only signals end of input; the codec is stopped right after without draining, so
            // output still inside the codec is not written.
            ScreenVideoEncoder.this.drainEncoder(true);
            if (ScreenVideoEncoder.this.codec != null) {
                ScreenVideoEncoder.this.codec.stop();
                ScreenVideoEncoder.this.codec.release();
                ScreenVideoEncoder.this.codec = null;
            }
            // quitSafely lets messages that are already due run, then ends both handler threads.
            ScreenVideoEncoder.this.encoderHandler.getLooper().quitSafely();
            ScreenVideoEncoder.this.captureThread.quitSafely();
        }

        private class ScreenFlagSetter implements Runnable {
            private boolean flag;

            private ScreenFlagSetter() {
            }

            @Override
            public void run() {
                ScreenVideoEncoder.this.projectionMode = flag;
            }
        }

        @Override
        public void run() {
            ScreenVideoEncoder.this.projectionMode = true;

            if (this.eglCore == null) {
                // EglCore.create is called with null as its first argument.
                this.eglCore = EglCore.create(null, EglCore.DEFAULT_CONFIG, EglConstants.DEFAULT);
            }
            if (!this.eglCore.hasSurface()) {
                // The codec is prepared lazily here; if that fails the task returns and no render
                // loop is ever posted.
                if (ScreenVideoEncoder.this.inputSurface == null && ScreenVideoEncoder.this.prepareCodec() < 0) {
                    return;
                }
                try {
                    this.eglCore.createSurface(ScreenVideoEncoder.this.inputSurface);
                } catch (RuntimeException e) {
                    // The EGL core is released before the exception is rethrown on the capture
                    // thread.
                    this.eglCore.release();
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    throw e;
                }
            }
            try {
                this.eglCore.makeCurrent();
                // This texture backs the SurfaceTexture that receives the virtual display's
                // images.
                this.oesTexture = GlTextureUtil.createTexture(36197);
                this.surfaceTexture = new SurfaceTexture(this.oesTexture);
                // Matches the virtual display size, so images arrive at the encode resolution.
                this.surfaceTexture.setDefaultBufferSize(ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height);
                // Callbacks go to encoderHandler because the capture thread spends its time
                // holding or waiting on lock; the listener can then notify it from outside.
                this.surfaceTexture.setOnFrameAvailableListener(this.frameListener, ScreenVideoEncoder.this.encoderHandler);
                this.surface = new Surface(this.surfaceTexture);
            } catch (RuntimeException e2) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
            }
            // The overlay is uploaded once; it is drawn only when projectionMode is false.
            if (ScreenVideoEncoder.this.overlay != null) {
                this.overlayTexture = GlTextureUtil.createTexture(3553);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, this.overlayTexture);
                GLUtils.texImage2D(3553, 0, ScreenVideoEncoder.this.overlay, 0);
                GLES20.glBindTexture(3553, 0);
            }
            this.frameIntervalMs = (long) (1000.0f / ((float) ScreenVideoEncoder.this.frameRate));

            // The display renders straight into the SurfaceTexture's Surface at the configured
            // density; its callbacks also run on encoderHandler.
            this.virtualDisplay = ScreenVideoEncoder.this.projection.createVirtualDisplay("Capturing Display", ScreenVideoEncoder.this.width, ScreenVideoEncoder.this.height, ScreenVideoEncoder.this.dpi, 16, this.surface, null, ScreenVideoEncoder.this.encoderHandler);

            // Dropped if stopRunning was already called, in which case no frames are ever drawn.
            ScreenVideoEncoder.this.post(this.renderLoop);
        }
    }
}
