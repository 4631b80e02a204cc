/*
 * Encodes video frames into an H.264 stream through a MediaCodec input surface and passes the
 * encoded samples to an RtmpMuxer. Callers hand frame snapshots to queueFrame, which copies them
 * onto an input thread. That thread runs encodeFrame, which paces frames, lazily builds the EGL
 * context, codec and GL filter, draws the local frame and an optional remote picture-in-picture
 * texture, swaps buffers and requests a drain. Draining runs on an output thread while the codec
 * is started, otherwise inline. stateLock keeps muxer changes apart from queueFrame, and size
 * changes and frame-rate adaptation take effect by tearing everything down so that the next frame
 * rebuilds it.
 */
package com.live.stream.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.EglCore;
import com.live.zego.gl.EglTimestampCore;
import com.live.stream.GLThreadFilter;
import com.live.stream.OutputTexture;
import com.live.stream.RemoteTexturePool;
import com.live.stream.camera.ThreadGate;
import com.live.stream.rtmp.RtmpMuxer;
import com.live.stream.utils.FpsCounter;
import com.live.stream.utils.FpsSnapshot;
import com.live.stream.utils.LoopThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Surface input through MediaCodec.createInputSurface needs API 18, the level named here.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoder {
    private static final String TAG = "";
    /**
     * MIME type for H.264, used both to create the format and to pick the encoder.
     */
    private String mimeType = "video/avc";
    /**
     * Set only after startCodec succeeds and cleared by stopOutputThread; while it is set,
     * drainOutputTimed drains asynchronously.
     */
    private EncoderOutputThread outputThread = null;

    static class EncoderOutputThread extends LoopThread {
        private VideoEncoder encoder;

        /**
         * Holds the latest pts handed to requestDrain; a negative value keeps onTick from
         * draining.
         */
        private long pendingPts = -1;  // -1 = nothing pending


        EncoderOutputThread(VideoEncoder encoder) {
            super("EncoderOutput");

            this.encoder = encoder;
        }

        /**
         * Called by stopOutputThread after join() as a cleanup step, dropping the back reference
         * to the encoder.
         */
        public void runLoop() {

            this.encoder = null;
        }

        /**
         * Records the pts and wakes the loop, so the drain runs on this thread instead of the GL
         * thread.
         */
        public void requestDrain(long pts) {
            this.pendingPts = pts;
            wake();
        }

        @Override
        public void onTick() {


            if (this.pendingPts >= 0) {

                // Waits up to 25 ms for output, longer than the 10 ms used by the inline drain.
                encoder.drainEncoder(false, 25000, this.pendingPts);
            }
        }
    }

    // thread feeding queued frames to the encoder
    private EncoderInputThread inputThread = null;

    /**
     * Decouples callers from encoding: frames are copied into pooled snapshots and encoded one per
     * tick on this thread, which also owns the GL and codec work done by encodeFrame.
     */
    static class EncoderInputThread extends LoopThread {
        private VideoEncoder encoder;

        /**
         * Frames waiting to be encoded, in arrival order.
         */
        private ConcurrentLinkedQueue<FpsSnapshot> pendingFrames = null;
        /**
         * Recycled snapshots, reused so that steady-state enqueueing allocates nothing.
         */
        private ConcurrentLinkedQueue<FpsSnapshot> freeFrames = null;

        EncoderInputThread(VideoEncoder encoder) {
            super("EncoderInput");

            this.encoder = encoder;


            this.pendingFrames = new ConcurrentLinkedQueue<>();
            this.freeFrames = new ConcurrentLinkedQueue<>();
        }

        /**
         * Called by stopInputThread after join(); any frame still queued is stopped and the pool
         * is emptied.
         */
        public void runLoop() {
            this.encoder = null;

            while (!this.pendingFrames.isEmpty()) {

                this.pendingFrames.poll().stop();
            }
            this.freeFrames.clear();
        }

        public void enqueue(FpsSnapshot source, boolean isSkipPolicy) {
            // Drop frame if previous frame not completed
            if (isSkipPolicy && !this.pendingFrames.isEmpty()) {
                // Under the skip policy at most one frame waits at a time, so a slow encoder drops
                // new frames rather than building a backlog.
                return;
            }

            FpsSnapshot codec = null;
            // Takes a pooled snapshot when one exists and allocates only when the pool is empty.
            if (this.freeFrames.isEmpty()) {
                codec = new FpsSnapshot();
            } else {
                codec = this.freeFrames.poll();
            }

            // copy frame in
            codec.copyFrom(source);

            // The copy is queued before wake() so the woken loop finds it.
            this.pendingFrames.add(codec);

            wake();
        }

        @Override
        public void onTick() {
            // Encodes at most one frame per tick, then stops it and returns it to the pool.
            if (!this.pendingFrames.isEmpty()) {
                FpsSnapshot curr = this.pendingFrames.poll();

                this.encoder.encodeFrame(curr);

                // recycle
                curr.stop();
                this.freeFrames.add(curr);
            }
        }

        @Override
        public void onExit() {

            // Tears down the EGL, GL filter and codec state, then moves unencoded frames back to
            // the pool.
            encoder.releaseEncoderResources();

            // return frames to free queue
            while (!this.pendingFrames.isEmpty()) {
                FpsSnapshot curr = this.pendingFrames.poll();
                curr.stop();
                this.freeFrames.add(curr);
            }
        }
    }

    /**
     * Reports measured rates to the callback set up in the constructor, which feeds frame-rate
     * adaptation.
     */
    private FpsCounter fpsController = null;
    // [ options ]
    private float frameRate;
    /**
     * Kept in kbps and multiplied by 1024 wherever it is handed to the codec.
     */
    private int bitRate;
    private int originWidth;
    private int originHeight;
    /**
     * Current encoder size; becomes alignedWidth * 2 by alignedHeight in fixed side-by-side
     * layout, otherwise equals the origin size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * A 3:4 box fitted to the origin size, used as each half of the side-by-side frame.
     */
    private int alignedWidth;
    private int alignedHeight;

    // [ runtime info ]
    private float currentFps;
    /**
     * Running average of measured rates, each new measurement weighted by one half.
     */
    private float estimatedFps;
    /**
     * Number of measurements since the last check that were more than 3 fps away from currentFps.
     */
    private int slowFrameCount;
    private int frameCount;

    // [ medicodec ]
    private MediaCodec codec;
    /**
     * Reused by every dequeueOutputBuffer call and rewritten with the adjusted timestamp before it
     * reaches the muxer.
     */
    private MediaCodec.BufferInfo bufferInfo;


    // state lock ( lock control instance )
    private ThreadGate stateLock = new ThreadGate();

    // [ opengl ]
    private EglCore eglCore;
    /**
     * Created with the encoder size at creation time, and released together with the EGL context,
     * so a size change gets a new filter.
     */
    private GLThreadFilter glFilter;
    /**
     * Created once per codec and released in releaseEncoderResources after the codec is released.
     */
    private Surface inputSurface;

    // [ muxer ]
    private RtmpMuxer muxer;

    // [ flag ]
    private boolean mirror;
    /**
     * Reset for every newly configured codec; samples are written only after the first output
     * format change is seen.
     */
    private boolean formatChanged;
    /**
     * True when the EGL core can attach timestamps on swap, letting the codec's own presentation
     * times be kept.
     */
    private boolean useEgl14;
    private boolean useFixedLayout;

    /**
     * Rectangle, in encoder pixels, where the remote texture is drawn.
     */
    private int pipX;
    private int pipY;
    private int pipWidth;
    private int pipHeight;
    /**
     * Mode 2 skips all drawing and sends cleared frames; any other value draws.
     */
    private int renderMode;
    private int pipMode;

    /**
     * Minimum gap between encoded frames, in milliseconds.
     */
    private long frameIntervalMs;
    private long lastFrameTime;
    /**
     * Lateness carried over from earlier frames, capped at four intervals, which lets a late frame
     * pull the next one forward.
     */
    private long accumulatedDelay;
    /**
     * Microseconds subtracted from every output timestamp, set together with the muxer.
     */
    private long ptsOffset;

    /**
     * Non-null only while a remote stream is running; the shared pool is released when it stops or
     * on teardown.
     */
    private RemoteTexturePool overlayManager;

    /**
     * Sizes are in pixels, bitrateKbps in kbps, fps in frames per second; no codec or GL object is
     * created until the first frame arrives.
     */
    public VideoEncoder(int width, int height, int bitrateKbps, int fps) {
        renderMode = 0;
        muxer = null;
        ptsOffset = 0;

        videoWidth = width;
        originWidth = width;

        videoHeight = height;
        originHeight = height;

        // align and create opengl texture size
        float ratio = (float) originWidth / originHeight;
        // Fits a 3:4 box into the frame: 720x1280 (ratio 0.5625) gives 720x960, while 1080x1080
        // (ratio 1) gives 810x1080.
        alignedWidth = (int) (ratio < 0.75F ? originWidth : originHeight
                * 0.75F);
        alignedHeight = (int) (ratio < 0.75F ? originWidth
                / 0.75F
                : originHeight);
        // Rounds each side down to an even number, for example 811 to 810.
        alignedWidth -= alignedWidth % 2;
        alignedHeight -= alignedHeight % 2;

        bitRate = bitrateKbps;
        // Float division, so 30 fps gives 33 ms, and 0 fps gives infinity, cast to Long.MAX_VALUE,
        // after which every frame fails the pacing check.
        frameIntervalMs = (long) (1000 / (frameRate = fps));


        bufferInfo = new MediaCodec.BufferInfo();

        currentFps = frameRate;
        estimatedFps = frameRate;

        // Each measurement updates the average and counts samples that drift by more than 3 fps;
        // encodeFrame reads these counts to decide whether to restart the codec.
        fpsController = new FpsCounter(new FpsCounter.FpsCallback() {
            @Override
            public void onFps(float fps, float MS_PER_FRAME) {
                estimatedFps = (estimatedFps + fps) / 2;
                if (!isWithinTolerance(currentFps, estimatedFps, 3.f)) {
                    ++slowFrameCount;
                }

                ++frameCount;
            }
        }, 1);

        // Must come after the aligned sizes are computed, since the fixed layout reads them.
        setUseFixedLayout(false);
    }

    /**
     * Returns the counter's measured rate, or 0 when there is no counter.
     */
    public float getCurrentFps(){
        float curr = 0.0f;
        if (fpsController != null) {

            curr = fpsController.getFps();
        }
        return curr;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * A null muxer is ignored; detachMuxer clears it. Holding the lock makes queueFrame drop
     * frames while the swap happens.
     */
    public void setMuxer(RtmpMuxer dest, long offsetUs) {
        if (dest == null)
            return;

        stateLock.enter();
        muxer = dest;
        ptsOffset = offsetUs;
        stateLock.exit();
    }

    /**
     * Runs on the input thread and owns the EGL context, codec and GL filter; each is built lazily
     * here and rebuilt after any teardown.
     */
    public void encodeFrame(FpsSnapshot param) {




        // After more than 20 measurements, 10 or more off-target ones trigger a restart at the
        // observed rate; otherwise both counters just reset.
        if (frameCount > 20) {
            if (slowFrameCount >= 10) {

                this.releaseEncoderResources();
                // For example an average of 14.2 gives 15.2, written to the new codec as 15;
                // non-positive values fall back to frameRate and anything under 4 becomes 4.
                currentFps = estimatedFps + 1;
                if (currentFps <= 0)
                    currentFps = frameRate;
                if (currentFps < 4) {
                    currentFps = 4;
                }

                Logs.i(TAG, "restart mediacodec fps:" +
                        currentFps);
            }
            frameCount = 0;
            slowFrameCount = 0;
        }

        // Elapsed milliseconds since the last accepted frame; after a teardown lastFrameTime is 0,
        // so dt is huge and the frame always passes.
        long dt = System.nanoTime() / 1000000 - lastFrameTime;
        // With a 33 ms interval and 7 ms carried, a frame 28 ms after the previous one passes (28
        // + 7 >= 33) and the carry drops to 2.
        if (dt + accumulatedDelay < frameIntervalMs) {
            return;
        }



        RemoteTexturePool.RemoteTexture remoteTexture = null;

        // A running remote stream makes this frame try to take a texture from the shared pool;
        // when it stops, the pool is released once.
        if (param.running) {
            if (overlayManager == null) {
                overlayManager = RemoteTexturePool.getInstance();
            }

            remoteTexture = overlayManager.acquireTexture();
        } else {
            if (overlayManager != null) {
                overlayManager = null;
                RemoteTexturePool.release();
            }

        }

        // support gl surface size change
        if (useFixedLayout) {
            // In fixed layout a remote stream doubles the frame width to put the local and remote
            // pictures side by side, and its end restores the origin size.
            if (param.running) {
                // upscale encoder size
                if (remoteTexture != null
                        && videoWidth == originWidth
                        && videoHeight == originHeight) {
                    Logs.d(TAG, "pk single->double");
                    // For a 720x1280 origin this gives 1440x960.
                    videoWidth = alignedWidth * 2;
                    videoHeight = alignedHeight;
                    if (muxer != null) {
                        muxer.updateVideoParams(videoWidth, videoHeight, bitRate, (int) frameRate, true);
                    }
                    // The codec and filter are built for one size, so they are torn down and the
                    // code below rebuilds them at the new size.
                    releaseEncoderResources();
                }
            } else {
                // downscale  encoder size
                if (videoWidth == (alignedWidth * 2)
                        && videoHeight == alignedHeight) {
                    // Only leaves double-width mode if the encoder is exactly at the doubled size.
                    Logs.d(TAG, "pk double->single");
                    videoWidth = originWidth;
                    videoHeight = originHeight;
                    if (muxer != null) {
                        muxer.updateVideoParams(videoWidth, videoHeight, bitRate, (int) frameRate, false);
                    }
                    releaseEncoderResources();
                }
            }
        }

        // accumulate frame pacing delay
        if (lastFrameTime > 0) {
            // Adds how late this frame is against the interval, clamped to between 0 and 4
            // intervals; skipped on the first frame after a reset.
            accumulatedDelay += dt - frameIntervalMs;
            if (accumulatedDelay < 0) {
                accumulatedDelay = 0;
            }
            if (accumulatedDelay > (frameIntervalMs * 4)) {
                accumulatedDelay = frameIntervalMs * 4;
            }
        }

        // Taken after the layout switch, because releaseEncoderResources resets it to 0.
        lastFrameTime = (System.nanoTime() / 1000000);



        // The EGL context is created once and kept until releaseEncoderResources.
        if (eglCore == null) {

            eglCore = EglCore
                    .create(EglConstants.createConfig(true), EglCore.contextFlags,
                            EglConstants.contextAttribs);

            // The timestamp-capable core decides both how buffers are swapped and whether
            // drainEncoder keeps the codec's timestamps.
            if (eglCore instanceof EglTimestampCore) {

                useEgl14 = true;
                Logs.i(TAG, "EGL14 enabled");
            } else {
                useEgl14 = false;
            }
        }

        // attach to mediacodec
        if (!eglCore.isActive()) {
            // With no input surface a codec is configured first; if that fails, for example
            // because there is no muxer, the frame is dropped.
            if (obtainInputSurface() == null && prepareCodec() < 0) {
                return;
            }
            try {
                // The input surface has to come from a configured codec that is not yet started,
                // so attaching it precedes startCodec.
                eglCore.attachSurface(obtainInputSurface());

                startCodec();
            } catch (RuntimeException ex) {
                eglCore.releaseCurrent();
                ThrowableExtension.printStackTrace(ex);
                // Setup failures escape encodeFrame, unlike draw failures, which are only logged
                // below.
                throw ex;
            }
            eglCore.makeCurrent();
        }

        // Built against the current encoder size after the context is made current.
        if (glFilter == null) {
            glFilter = new GLThreadFilter();
            glFilter.Init(videoWidth, videoHeight);
        }

        // draw
        try {
            // Clearing first leaves undrawn areas black, and mode 2 frames entirely black.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // Waits for the snapshot's write fence before its texture is sampled.
            param.counter.waitWriteFence();

            if (renderMode != 2) {
                // The snapshot's getFps, getSampleCount and getPeakIndex values are passed as the
                // texture id, width and height that drawLocal takes.
                drawLocal(param.getFps(), param.getSampleCount(), param.getPeakIndex());


                // fence: wait until the draw has completed
                param.counter.fenceRead(OutputTexture.sCount);


                // The remote texture is drawn into the pip rectangle over the local frame, then
                // fenced and released back to the pool.
                if (remoteTexture != null) {
                    drawRemote(remoteTexture.getTextureId(), remoteTexture.getWidth(), remoteTexture.getHeight());
                    // middle oper between draw remote and swapBuffer
                    remoteTexture.createWriteFence();


                    // remove current remote texture from manager
                    remoteTexture.removeRef();
                    // Clearing it keeps the release after the try block from dropping the
                    // reference a second time.
                    remoteTexture = null;
                }
            }

            // swap buffer and present it
            if (useEgl14) {
                // The frame's timestamp rides with the swap, so the codec stamps the output with
                // it.
                EglTimestampCore egl14 = (EglTimestampCore) eglCore;
                egl14.swapBuffers(param.timestamp);
            } else {
                eglCore.swapBuffers();
            }

            // The snapshot is stopped right after the swap; the input thread stops it again when
            // recycling.
            param.stop();

            // Asks for encoded output for this frame, on the output thread when one is running.
            drainOutputTimed(param.timestamp);
        } catch (RuntimeException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // Reached with a texture only if drawing threw before its release or drawing was skipped
        // in mode 2.
        if (remoteTexture != null) {
            remoteTexture.removeRef();
        }
        // Counted for every frame that passes pacing, even if drawing failed.
        fpsController.tick();
    }

    /**
     * Non-blocking entry point; with isSkipPolicy a frame is dropped while another still waits to
     * be encoded.
     */
    public void queueFrame(FpsSnapshot param, boolean isSkipPolicy) {
        // If setMuxer, detachMuxer, stop or flushInput holds the lock, this frame is dropped
        // instead of waiting.
        if (!stateLock.tryEnter()) {
            // Inhibited, lock held by setmuxer
            return;
        }
        // Without a muxer there is nowhere to send output, so the input thread is stopped and
        // frames are discarded.
        if (muxer == null) {
            stopInputThread();
        } else {
            if (inputThread == null) {
                inputThread = new EncoderInputThread(this);
                inputThread.start();
            }
            inputThread.enqueue(param, isSkipPolicy);
        }
        stateLock.exit();
    }

    /**
     * Fixed layout puts the remote picture in the right half of a double-width frame; free layout
     * puts it in a scaled inset rectangle.
     */
    public void setUseFixedLayout(boolean show) {
        useFixedLayout = show;
        if (useFixedLayout) {
            // The right half starts at alignedWidth, where the local half ends.
            pipX = alignedWidth;
            pipY = 0;
            pipWidth = alignedWidth;
            pipHeight = alignedHeight;
            pipMode = 2;
        } else {
            // Scales a 375x668 reference rectangle; a 720x1280 origin gives x 485, y 643, width
            // 213, height 377 after integer division.
            pipX = originWidth * 253 / 375;
            pipY = originHeight * 336 / 668;
            pipWidth = originWidth * 111 / 375;
            pipHeight = originHeight * 197 / 668;
            pipMode = 0;
        }
    }

    /**
     * The next queueFrame sees the null muxer and stops the input thread; a running drain stops
     * writing samples.
     */
    public void detachMuxer() {
        stateLock.enter();
        muxer = null;
        stateLock.exit();
    }

    /**
     * Takes kbps; 800 becomes 819200 bits per second. Below API 19, or with no codec, it takes
     * effect at the next prepareCodec.
     */
    public void setBitrate(int bitrate) {
        bitRate = bitrate;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (codec != null) {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate * 1024);
                codec.setParameters(params);
            }
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Clears the muxer and joins the input thread while holding the lock, so no frame can start
     * the thread again meanwhile.
     */
    public void stop() {
        stateLock.enter();
        muxer = null;
        stopInputThread();
        stateLock.exit();
    }

    /**
     * Ignored in fixed layout, which keeps mode 2.
     */
    public void setPipMode(boolean isSquare) {
        if (!useFixedLayout) {
            pipMode = isSquare ? 1 : 0;
        }
    }

    /**
     * Stops input only when the lock is free; otherwise it does nothing.
     */
    public void flushInput() {
        if (this.stateLock.tryEnter()) {
            this.stopInputThread();
            this.stateLock.exit();
        }
    }

    /**
     * Render localsurface
     *
     * @param srcTexId       input texture id
     * @param sourceWidth    texture width
     * @param sourceHeight   texture height
     */
    private void drawLocal(int srcTexId, int sourceWidth, int sourceHeight) {
        // In double-width mode the local picture fills only the left half; otherwise it fills the
        // whole frame.
        int w = videoWidth;
        int h = videoHeight;
        if (videoWidth == (alignedWidth * 2)) {
            w = alignedWidth;
            h = alignedHeight;
        }

        glFilter.DrawEncoderLocal(srcTexId, sourceWidth, sourceHeight, 0, 0, w, h, mirror);
    }

    /**
     * Draw remote texture
     *
     * @param srcTexId       texture id
     * @param sourceWidth    texture width
     * @param sourceHeight   texture height
     */
    private void drawRemote(int srcTexId, int sourceWidth, int sourceHeight) {

        // Uses the rectangle chosen by setUseFixedLayout.
        glFilter.DrawEncoderRemote(srcTexId, sourceWidth, sourceHeight, pipX, pipY, pipWidth, pipHeight);
    }


    /**
     * Drain output timed
     *
     * @param pts presentation timestamp (drained on the output thread if it runs, else synchronously)
     */
    private void drainOutputTimed(long pts) {

        // Without an output thread, for example when the codec failed to start, it drains inline
        // with a 10 ms timeout.
        if (outputThread != null) {
            outputThread.requestDrain(pts);
        } else {
            drainEncoder(false, 10000, pts);
        }
    }

    // drain encoder output
    private void drainEncoder(boolean endOfStream, int timeoutUsec, long pts) {
        // Used both to collect output and, with endOfStream, only to signal end of input and
        // return without draining.
        if (codec == null)
            return;

        try {
            if (endOfStream) {

                codec.signalEndOfInputStream();
                return;
            }
            ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();
            LOOP:
            while (true) {
                // Blocks for up to timeoutUsec; when no output is ready the loop ends and the next
                // drain tries again.
                int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, timeoutUsec);

                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (!endOfStream) {
                        break LOOP;      // out of while
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = codec.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    if (formatChanged) {
                        Logs.e(TAG, "format changed twice");

                        codec.releaseOutputBuffer(encoderStatus, false);
                    } else {
                        // The first format change marks the stream ready; sample buffers that
                        // arrive earlier are released unwritten.
                        formatChanged = true;
                    }
                } else {
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    if (encodedData != null) {
                        // Zero-size buffers carry no data and are released without being written.
                        if (bufferInfo.size != 0) {
                            if (!formatChanged) {
                                Logs.e(TAG, "muxer hasn't started");

                                codec.releaseOutputBuffer(encoderStatus, false);
                                continue LOOP;
                            } else {
                                // adjust the ByteBuffer values to match BufferInfo (not needed?)
                                encodedData.position(bufferInfo.offset);
                                encodedData.limit(bufferInfo.offset + bufferInfo.size);

                                // The codec's timestamp, taken from the swap, is kept unchanged.
                                if (useEgl14) {
                                    bufferInfo.presentationTimeUs = bufferInfo.presentationTimeUs;
                                } else {

                                    // Dividing by 1000 turns the nanosecond pts into microseconds;
                                    // a pts of 0 or less uses the current monotonic clock instead.
                                    bufferInfo.presentationTimeUs = (pts / 1000);

                                    if (pts <= 0) {
                                        bufferInfo.presentationTimeUs = (System.nanoTime() / 1000);
                                    } else {
                                        // Each further buffer in the same drain call is 30 ms
                                        // later: a pts of 5 s gives 5000000 us, then 5030000 us.
                                        pts += 30 * 1000000;
                                    }
                                }

                                // Timestamps are made relative to the muxer offset and never go
                                // below 0.
                                bufferInfo.presentationTimeUs -= ptsOffset;
                                if (bufferInfo.presentationTimeUs < 0) {
                                    bufferInfo.presentationTimeUs = 0;
                                }

                                // A write failure is logged and the loop goes on, so the codec
                                // buffer is still released.
                                if (muxer != null) {
                                    try {
                                        muxer.writeSample(encodedData, bufferInfo);
                                    } catch (Exception ex) {
                                        ThrowableExtension.printStackTrace(ex);
                                    }
                                }
                            }
                        }
                        // Every dequeued buffer goes back to the codec, so the encoder does not
                        // run out of output buffers.
                        codec.releaseOutputBuffer(encoderStatus, false);
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break LOOP;      // out of while
                        }
                    } else {
                        Logs.e(TAG, "encoderOutputBuffer " + encoderStatus + " was null");

                        codec.releaseOutputBuffer(encoderStatus, false);
                    }
                }
            }
        } catch (Exception ex) {
            // Codec calls after a release or stop throw; they are logged and the drain ends.
            Logs.e(TAG, ex.toString());
        }
    }

    /**
     * True when estimatedFps lies within MIN_TOLERANCE of currentFps; with 30 and a tolerance of
     * 3, 26.5 fails and 27 passes.
     */
    private boolean isWithinTolerance(float currentFps, float estimatedFps,
                                      float MIN_TOLERANCE) {
        if (currentFps + MIN_TOLERANCE < estimatedFps)
            return false;
        if (currentFps - MIN_TOLERANCE > estimatedFps)
            return false;
        return true;
    }

    /**
     * Asks the thread to stop, waits for it and then runs the thread's cleanup here; an
     * interrupted join is logged and cleanup still runs.
     */
    private void stopInputThread() {

        if (inputThread != null) {
            inputThread.requestStop();
            try {
                inputThread.join();
            } catch (InterruptedException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            inputThread.runLoop();
            inputThread = null;
        }
    }

    /**
     * Undoes everything encodeFrame built lazily, so the next frame recreates the EGL context,
     * filter, codec and surface with the current size and frame rate.
     */
    private void releaseEncoderResources() {
        if (overlayManager != null) {
            overlayManager = null;
            RemoteTexturePool.release();
        }

        if (eglCore != null) {
            // The filter's GL objects are deleted with its context current, before the context is
            // released.
            if (eglCore.isActive()) {
                eglCore.makeCurrent();
            }

            if (glFilter != null) {
                glFilter.release();
                glFilter = null;
            }

            if (eglCore.isActive()) {
                eglCore.releaseCurrent();
            }
            eglCore.release();
            eglCore = null;
            // Reset together with the context, so the next create starts from fresh settings.
            EglConstants.reset();
        }

        // Called after the EGL side is gone, so nothing renders into the input surface while the
        // codec is being stopped.
        stopEncodingSession();


        releaseInputSurface();
        // Zero lastFrameTime lets the next frame through immediately, and the adaptation counters
        // start over for the new codec.
        lastFrameTime = 0;
        slowFrameCount = 0;
        frameCount = 0;
    }

    /**
     * The output thread is joined first so no drain touches the codec while end of input is
     * signalled and the codec is released.
     */
    private void stopEncodingSession() {
        stopOutputThread();
        // Only signals end of input; no output is collected afterwards.
        drainEncoder(true, 20000, 0);


        releaseCodec();
    }

    /**
     * Returns 0 if a codec already exists or was configured, and -1 without a muxer or on failure.
     */
    private int prepareCodec() {
        if (this.codec != null) {
            Logs.w(TAG, "prepareMediaCodec already called");
            return 0;
        }

        if (this.muxer == null) {
            Logs.w(TAG, "");
            return -1;
        }

        try {
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, videoWidth, videoHeight);
            // Set some properties.  Failing to specify some of these can cause the MediaCodec
            // configure() call to throw an unhelpful exception.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Converts kbps to bits per second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1024);
            // Uses the adapted rate, so a restart after slow frames configures the lower rate.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) currentFps);
            // Requests a key frame every 2 seconds.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            format.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            format.setInteger("level", MediaCodecInfo.CodecProfileLevel.AVCLevel31);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

            // The codec is left configured but not started; the input surface must be created
            // before startCodec.
            this.codec = MediaCodec.createEncoderByType(mimeType);
            this.codec.configure(format, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);

            // Each new codec must report its own output format before its samples are written.
            formatChanged = false;
        } catch (Exception ex) {
            Logs.i(TAG,
                    "prepareMediaCodec_l found exception");
            // Records the failure and emits code 5 with the requested size, rate and bitrate, then
            // releases the partial codec.
            QSError.vCodecInitRet = 1;
            QSError.emit(5, videoWidth, videoHeight, (int) frameRate, bitRate, 0, 0);

            releaseCodec();
            ThrowableExtension.printStackTrace(ex);
            return -1;
        }

        QSError.emit(27, videoWidth, videoHeight, (int) frameRate, bitRate, 0, 0);
        return 0;
    }

    /**
     * A failed start releases the codec, so the next frame configures a new one; the output thread
     * starts only on success.
     */
    private void startCodec() {
        boolean started = true;
        try {
            if (this.codec != null) {

                this.codec.start();
            }
        } catch (Exception ex) {
            Logs.i(TAG, "start mediacodec fail");
            QSError.emit(6, videoWidth, videoHeight, (int) frameRate, bitRate, 0, 0);
            ThrowableExtension.printStackTrace(ex);
            releaseCodec();
            started = false;
        }


        if (started) {
            boolean egl14Enabled = useEgl14;

            // From here on drains move to this thread instead of running inline.
            outputThread = new EncoderOutputThread(VideoEncoder.this);
            outputThread.start();
        }
    }

    /**
     * stop() can throw on a codec that never started; the codec is released either way.
     */
    private void releaseCodec() {
        try {
            if (this.codec != null) {

                this.codec.stop();
            }
        } catch (Exception ex) {
            Logs.w(TAG, "releaseMediaCodecEncoder error!");
        }
        if (this.codec != null) {

            this.codec.release();
            this.codec = null;
        }
    }

    /**
     * Same stop, join and cleanup sequence as stopInputThread.
     */
    private void stopOutputThread() {
        if (outputThread != null) {
            outputThread.requestStop();
            try {
                outputThread.join();
            } catch (InterruptedException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            outputThread.runLoop();
            outputThread = null;
        }
    }

    /**
     * Returns null until a codec exists, then creates the surface once and returns the same one
     * until it is released.
     */
    private Surface obtainInputSurface() {
        if (this.codec == null)
            return null;

        if (this.inputSurface == null && this.codec != null) {
            this.inputSurface = this.codec.createInputSurface();
        }

        return this.inputSurface;
    }

    /**
     * Clearing the field lets the next codec create its own surface.
     */
    private void releaseInputSurface() {
        if (this.inputSurface != null) {
            this.inputSurface.release();
            this.inputSurface = null;
        }
    }
}
