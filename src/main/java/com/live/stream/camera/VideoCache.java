/*
 * Turns camera frames into GL textures through one of three frame providers, chosen by mode and
 * the realtime flag. In mode 0, SyncSource draws the external OES texture directly on each
 * acquireTexture call. In the other modes, producers take a BufferCache from a pool of four with
 * obtainFreeBuffer, fill it and hand it back with queueBuffer, and the consumer's acquireTexture
 * turns the newest queued buffer into a TextureCache. With mode 1 and realtime, TextureSource runs
 * a detection thread that draws into a pool of two textures ahead of the consumer, and it regains
 * a texture only through returnTexture; otherwise AsyncSource converts the buffer on the calling
 * thread. Listeners learn through onFrame that a frame can be acquired and through onBufferFreed
 * that a buffer can be fetched again.
 */
package com.live.stream.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.effects.BeautyStickerProcessor;
import com.live.stream.CallbackThread;
import com.live.stream.GLThreadFilter;
import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.EglCore;
import com.live.zego.gl.GlTextureUtil;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoCache {
    private static final String TAG = "VideoCache";

    private SurfaceTexture surfaceTexture = null;
    /**
     * Name of the external OES texture that receives camera frames; -1 once release has deleted
     * it.
     */
    private int textureId = -1;
    /**
     * Full frame size from setFrameSize; SyncSource returns no frame while either value is 0, and
     * mode 2 draws the OES texture at this size.
     */
    private int frameWidth = 0, frameHeight = 0;
    /**
     * Read only by SyncSource; the queued-buffer paths take mirroring from each BufferCache
     * instead.
     */
    private boolean mirrored = false;

    /**
     * Buffers ready for producers, and buffers waiting for the consumer; the detection thread
     * polls the filled queue while producers add to it, so both are concurrent queues.
     */
    private ConcurrentLinkedQueue<BufferCache> freeBuffers = null;
    private ConcurrentLinkedQueue<BufferCache> filledBuffers  = null;
    /**
     * Holds every pooled buffer so release can reset them all; stays null while the instance has
     * only been in mode 0.
     */
    private BufferCache[] buffers = null;

    /**
     * 0 selects SyncSource, 1 with realtime selects TextureSource, anything else AsyncSource; mode
     * 2 also makes AsyncSource draw from the OES texture.
     */
    private int mode = 1;
    private boolean realtime = true;
    /**
     * Context that the detection thread's own EGL core is created from.
     */
    private EglCore.EglContext glContext = null;

    /**
     * Shared by every instance; SyncSource divides the frame size by it for the detection copy.
     */
    private static int scaleDivisor = 2;

    private BeautyWrapper stream = null;
    private FrameProvider provider = null;
    /**
     * Also switches on AsyncSource's frame-rate throttle, not only logging.
     */
    public static boolean debugEnabled = false;

    private FrameListener frameListener = null;

    private BufferListener bufferListener = null;

    /**
     * Timings in milliseconds, written only by SyncSource on its beauty path.
     */
    public long drawMs;
    public long transferMs;
    public long detectMs;

    /**
     * Strategy behind acquireTexture, returnTexture and enableFaceDetection; queueBuffer calls
     * onFrameQueued only in realtime mode.
     */
    public interface FrameProvider {
         void returnTexture(TextureCache textureCache);
         void enableFaceDetection(boolean enable);
         void release();

         TextureCache acquireTexture();
         void onFrameQueued();
    }

    public interface FrameListener {
         void onFrame();
    }

    /**
     * onBufferFreed follows each buffer returned through releaseBuffer; onBufferReady follows
     * setMode moving filled buffers back to the free queue.
     */
    public interface BufferListener {
         void onBufferFreed();
         void onBufferReady();
    }


    /**
     * One frame in system memory; data holds the pixels that YUV upload and detection read, and
     * queueBuffer stamps timestampNs.
     */
    public static class BufferCache {
        public byte[] data = null;
        public ByteBuffer buffer = null;
        public int width = 0;
        public int height = 0;
        public int[] strides = null;
        public int pixelFormat = 1;

        long timestampNs;
        boolean mirrored = false;

        /**
         * Drops the pixel array but keeps timestampNs and mirrored; SyncSource allocates data
         * again on its next beauty frame.
         */
        public void reset() {
            data = null;
            strides = null;
            buffer = null;
            width = 0;
            height = 0;
            pixelFormat = 1;
        }
    }

    /**
     * Frame handed to the consumer: textureId names the drawn texture, while result and hasFaces
     * carry detection output for it.
     */
    public static class TextureCache {
        public boolean detectDone = false;
        public boolean frameReady = false;
        public int textureId = -1;
        public GLThreadFilter filter = null;
        public GLThreadFilter yuvFilter = null;
        public BeautyStickerProcessor handler = null;
        public boolean hasFaces = false;
        public STHumanAction result = null;
        public int height = 0, width = 0;

        long timestampNs;
        boolean mirrored;
        boolean texturePending = false;
        // Set by a source whose frames are already beautified or already rotated upright; the
        // preview then skips the beauty effect or the pool's flip.
        boolean beautified = false;
        boolean rotated = false;

        /**
         * Clears per-frame state but keeps filter, yuvFilter, handler and the size, so the GL
         * objects are reused on the next frame.
         */
        public void reset() {
            hasFaces = false;
            result = null;
            frameReady = false;
            detectDone = false;
            textureId = -1;
        }

        /**
         * Frees GL objects, so a context is ensured before any of them is released.
         */
        public void release() {
            EglConstants.ensureContext();

            if (filter != null) {
                filter.release();
                filter = null;
            }

            if (yuvFilter != null) {
                yuvFilter.release();
                yuvFilter = null;
            }

            if (handler != null) {
                handler.release();
                handler = null;
            }

            textureId = -1;
            frameReady = false;
            detectDone = false;
            height = 0;
            width = 0;
            result = null;
            hasFaces = false;
        }
    }

    /**
     * The OES texture and SurfaceTexture are built first because every provider reads them; the
     * buffer pool exists only for modes other than 0.
     */
    public VideoCache(BeautyWrapper stream, EglCore.EglContext glContext, int mode, boolean realtime) {
        this.stream = stream;
        this.mode = mode;
        this.realtime = realtime;
        this.glContext = glContext;
        textureId = GlTextureUtil.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // runAndWait blocks until the SurfaceTexture exists, so the listener registration below
        // never sees null.
        CallbackThread.runAndWait(new Runnable() {
            public void run() {
                surfaceTexture = new SurfaceTexture(textureId);
            }
        });

        freeBuffers = new ConcurrentLinkedQueue<BufferCache>();
        filledBuffers  = new ConcurrentLinkedQueue<BufferCache>();

        // Only mode 0 reacts to new camera frames here; the other modes are woken through
        // queueBuffer.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Copied to a local so a concurrent release, which nulls the field, cannot clear
                // it between the check and the call.
                FrameListener listener = VideoCache.this.frameListener;
                if (VideoCache.this.mode == 0 && listener != null) {
                    listener.onFrame();
                }
            }
        });

        FrameProvider provider = null;
        if (mode == 0) {
            provider = new SyncSource(this);
        } else {
            // Four buffers are created, all starting in the free queue with no pixel array.
            buffers = new BufferCache[4];
            for (int i = 0; i < buffers.length; ++i) {
                BufferCache bufferCache = new BufferCache();
                bufferCache.data = null;
                bufferCache.height = 0;
                bufferCache.width = 0;
                buffers[i] = bufferCache;
                freeBuffers.add(bufferCache);
            }

            if (this.mode == 1 && this.realtime) {
                provider = new TextureSource(this);
            } else {
                provider = new AsyncSource(this);
            }
        }

        this.provider = provider;
    }

    /**
     * Returns null in mode 0 and whenever no buffer is free, so the producer has nothing to fill
     * then.
     */
    public BufferCache obtainFreeBuffer() {
        BufferCache bufferCache = null;
        if (mode != 0) {
            bufferCache = freeBuffers.poll();
            if (debugEnabled) {
                Logs.i(TAG, "getBufferFreeCache bufferCache = " + bufferCache);
            }
        }

        return bufferCache;
    }

    /**
     * Unlike recycleBuffer, this also notifies the buffer listener so a waiting producer can try
     * again.
     */
    private void releaseBuffer(BufferCache bufferCache) {
        if (bufferCache != null) {
            freeBuffers.add(bufferCache);
            BufferListener listener = bufferListener;
            if (listener != null) {
                listener.onBufferFreed();
            }
        }
    }

    // Keeps only the newest queued frame; older ones go back to the free queue.
    private BufferCache pollFilledBuffer() {
        // Example: with three frames queued, the first two move to freeBuffers without any
        // bufferListener call, and the third is returned.
        while (filledBuffers.size() > 1) {
            freeBuffers.add(filledBuffers.poll());
        }

        boolean drop = false;
        if (!realtime && filledBuffers.size() > 2) {
            drop = true;
        }

        // Null when nothing is queued, which every caller treats as no new frame.
        BufferCache bufferCache = filledBuffers.poll();
        FrameListener listener = frameListener;
        if (drop && listener != null) {
            listener.onFrame();
        }

        return bufferCache;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * A call with the same mode is ignored, except that in mode 1 a change of realtime still swaps
     * TextureSource and AsyncSource; for example, mode 2 with only realtime changed returns at
     * once.
     */
    public void setMode(int mode, boolean realtime) {
        if (mode == this.mode && (this.mode != 1 || realtime == this.realtime)) {
            return;
        }

        // The old provider is released before the new one is built, so its detection thread or
        // effect registration is gone first.
        if (provider != null) {
            provider.release();
            provider = null;
        }

        this.mode = mode;
        this.realtime = realtime;

        FrameProvider provider = null;
        if (this.mode == 0) {
            provider = new SyncSource(this);
        } else {
            // Starting in mode 0 leaves no pool, so it is built on the first switch to a buffered
            // mode.
            if (buffers == null) {
                buffers = new BufferCache[4];
                for (int i = 0; i < buffers.length; ++i) {
                    BufferCache bufferCache = new BufferCache();
                    bufferCache.data = null;
                    bufferCache.height = 0;
                    bufferCache.width = 0;
                    buffers[i] = bufferCache;
                    freeBuffers.add(bufferCache);
                }
            }

            // Frames queued for the old provider are moved back to the free queue, then producers
            // are told buffers are available.
            while (filledBuffers.size() > 0) {
                freeBuffers.add(filledBuffers.poll());
            }

            if (bufferListener != null) {
                bufferListener.onBufferReady();
            }

            if (this.mode == 1 && this.realtime) {
                provider = new TextureSource(this);
            } else {
                provider = new AsyncSource(this);
            }
        }

        this.provider = provider;
        // Latches the newest camera frame into the OES texture.
        surfaceTexture.updateTexImage();
    }

    public void setBufferListener(BufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * A null texture is ignored; otherwise the current provider decides whether to reset it or put
     * it back in its pool.
     */
    public void returnTexture(TextureCache textureCache) {
        if (textureCache == null) {
            return;
        }

        provider.returnTexture(textureCache);
    }

    /**
     * Example: in realtime mode TextureSource gets its detection thread woken, and the other
     * providers get their empty onFrameQueued and no listener call; outside realtime,
     * frameListener.onFrame is called directly.
     */
    public void queueBuffer(BufferCache bufferCache) {
        if (bufferCache != null) {
            // Stamped when the frame is queued, not when it was captured; the value later travels
            // into the TextureCache.
            bufferCache.timestampNs = System.nanoTime();
            filledBuffers.add(bufferCache);
            if (debugEnabled) {
                Logs.i(TAG, "revertBufferFreeCache bufferCache = " + bufferCache);
            }

            if (realtime) {
                FrameProvider provider = this.provider;
                if (provider != null) {
                    provider.onFrameQueued();
                    return;
                }
            } else if (frameListener != null) {
                frameListener.onFrame();
            }
        }
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Every provider calls updateTexImage here, which needs a GL context current on the calling
     * thread.
     */
    public TextureCache acquireTexture() {
        return provider.acquireTexture();
    }

    /**
     * Returns a buffer to the free queue without notifying the buffer listener.
     */
    public void recycleBuffer(BufferCache bufferCache) {
        if (bufferCache != null) {
            freeBuffers.add(bufferCache);
        }
    }

    public void enableFaceDetection(boolean enable) {
        provider.enableFaceDetection(enable);
    }

    public void requestFrame() {
        if (frameListener != null) {
            frameListener.onFrame();
        }
    }

    /**
     * Listeners are cleared first so callbacks arriving during teardown find none.
     */
    public void release() {
        frameListener = null;
        bufferListener = null;

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        // A failure while deleting the texture is logged and teardown continues.
        if (textureId >= 0) {
            try {
                GlTextureUtil.deleteTexture(textureId);
            } catch (RuntimeException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        textureId = -1;

        // For TextureSource, provider release stops the detection thread before the buffers and
        // queues it polls are cleared.
        if (provider != null) {
            provider.release();
            provider = null;
        }

        if (buffers != null) {
            for (int i = 0; i < buffers.length; ++i) {
                if (buffers[i] != null) {
                    buffers[i].reset();
                    buffers[i] = null;
                }
            }

            buffers = null;
        }

        if (freeBuffers != null) {
            freeBuffers.clear();
            freeBuffers = null;
        }

        if (filledBuffers != null) {
            filledBuffers.clear();
            filledBuffers = null;
        }
    }

    /**
     * Realtime path for mode 1: a DetectThread turns queued buffers into a pool of two textures,
     * and acquireTexture hands out only textures that are already drawn.
     */
    static class TextureSource implements FrameProvider {

        /**
         * Runs detection and YUV upload off the consumer thread, on its own EGL core made current
         * when loop starts; it wakes every 30 ms or when signalled.
         */
        static class DetectThread extends Thread {
            private boolean stopSuccess;
            /**
             * stop is set by stopAndJoin; stopSuccess is set by run once loop has returned.
             */
            private boolean stop;

            private VideoCache stream = null;
            private TextureSource streamHelper = null;
            private EglCore faceDetectTextureRender = null;
            private BeautyWrapper.HumanActionEffect detector = null;
            private Object lock = new Object();

            /**
             * The EGL core is created on the constructing thread but made current only inside
             * loop, on the detection thread.
             */
            DetectThread(TextureSource streamHelper, VideoCache stream, EglCore.EglContext context) {
                this.stream = stream;
                this.streamHelper = streamHelper;
                faceDetectTextureRender = EglCore.create(context, EglCore.DEFAULT_FLAGS, EglConstants.DEFAULT_CONFIG);
                faceDetectTextureRender.init();
            }

            private void loop() {
                faceDetectTextureRender.makeCurrent();
                for (; ; ) {
                    boolean stopping;
                    synchronized (lock) {
                        try {
                            // The wait is bounded, so queued frames are picked up within 30 ms
                            // even if a wake signal is missed.
                            lock.wait(30);
                        } catch (InterruptedException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        stopping = stop;
                    }

                    // The detector and EGL core are released on the thread that used them, before
                    // run reports stopSuccess.
                    if (stopping) {
                        if (detector != null)
                        {
                            this.stream.stream.releaseEffect(detector);
                            detector = null;
                        }

                        faceDetectTextureRender.release();
                        faceDetectTextureRender = null;
                        return;
                    }

                    BufferCache bufferCache;
                    TextureCache textureCache;
                    for (;;) {
                        textureCache = null;
                        // Always the newest queued frame, because pollFilledBuffer drops older
                        // ones.
                        bufferCache = stream.pollFilledBuffer();
                        if (bufferCache == null || stop)
                            break;

                        // Created on the first frame, on this thread with its context current.
                        if (detector == null)
                            detector = stream.stream.createHumanActionEffect();
                        // Detection runs before a texture is reserved, so neither of the two
                        // textures is held while detecting.
                        STHumanAction faces = detector.detect(bufferCache);

                        // Wait for a free texture until one is returned or the thread is stopped.
                        for (; ; ) {
                            textureCache = streamHelper.acquireFreeTexture();
                            if (textureCache != null) {
                                break;
                            }

                            synchronized (lock) {
                                try {
                                    lock.wait(30);
                                } catch (InterruptedException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                if (stop) {
                                    break;
                                }
                            }
                        }

                        // If stop arrives after a texture was taken, the cleanup below pushes that
                        // texture to detectedTextures and frees the buffer.
                        if (stop) {
                            break;
                        }

                        if (textureCache != null) {
                            textureCache.result = faces;
                            // hasFaces is set true even when detection found no face; result
                            // carries the faces actually found.
                            textureCache.hasFaces = true;

                            // The filter is sized from the first buffer drawn into this texture.
                            if (textureCache.filter == null) {
                                textureCache.filter = new GLThreadFilter();
                                textureCache.filter.Init(bufferCache.width, bufferCache.height);
                            }
                            textureCache.textureId = textureCache.filter.YuvDrawFrame(bufferCache.data, bufferCache.width, bufferCache.height);
                            textureCache.width = bufferCache.width;
                            textureCache.height = bufferCache.height;
                            textureCache.timestampNs = bufferCache.timestampNs;

                            textureCache.frameReady = true;
                            textureCache.texturePending = false;
                            textureCache.mirrored = bufferCache.mirrored;

                            // Queuing the texture also fires onFrame; hasDetected is set so the
                            // prompt below stays quiet until the consumer polls.
                            streamHelper.revertDetectedTexture(textureCache);
                            streamHelper.hasDetected = true;
                        }

                        // The buffer goes back to producers as soon as its pixels are uploaded.
                        stream.releaseBuffer(bufferCache);

                        bufferCache = null;
                    }

                    // Textures still waiting while hasDetected is false mean the consumer polled
                    // after the last detection but left frames behind, so it is prompted again.
                    if ((streamHelper.detectedTextures.size() > 0) && !streamHelper.hasDetected && !stop) {
                        FrameListener listener = this.stream.frameListener;
                        if (listener != null) {
                            listener.onFrame();
                        }
                    }

                    // Non-null only when stop broke the loop mid-frame; the buffer and any
                    // reserved texture are handed back.
                    if (bufferCache != null) {
                        stream.releaseBuffer(bufferCache);
                    }

                    if (textureCache != null) {
                        streamHelper.revertDetectedTexture(textureCache);
                    }
                }
            }

            /**
             * Wakes the loop early from its 30 ms wait.
             */
            public void signalWake() {
                synchronized (this.lock) {
                    this.lock.notifyAll();
                }
            }

            /**
             * Blocks until run has returned from loop, so the caller can free textures the thread
             * was drawing into; each 30 ms wait rechecks stopSuccess even without a notify.
             */
            public void stopAndJoin() {
                synchronized (this.lock) {
                    this.stop = true;
                    this.lock.notifyAll();
                    while (!this.stopSuccess) {
                        try {
                            this.lock.wait(30);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }

            @Override
            public void run() {
                // The thread id makes each detection thread's name distinct.
                setName("HumanDetThread " + getId());
                loop();
                synchronized (lock) {
                    stopSuccess = true;
                    lock.notifyAll();
                }
            }
        }

        /**
         * Two textures start free and the detection thread starts at once, so frames queued after
         * construction are processed.
         */
        public TextureSource(VideoCache videoCache) {
            this.videoCache = videoCache;

            freeTextures = new ConcurrentLinkedQueue<TextureCache>();
            detectedTextures = new ConcurrentLinkedQueue<TextureCache>();

            textures = new TextureCache[2];
            for (int i = 0; i < textures.length; ++i) {
                TextureCache textureCache = new TextureCache();
                textures[i] = textureCache;
                freeTextures.add(textureCache);
            }

            detectThread = new DetectThread(this, this.videoCache, this.videoCache.glContext);
            detectThread.start();
        }

        private ConcurrentLinkedQueue<TextureCache> freeTextures = null;
        private ConcurrentLinkedQueue<TextureCache> detectedTextures = null;
        private DetectThread detectThread = null;
        private TextureCache[] textures = null;
        /**
         * True after the detection thread queues a texture, false after the consumer polls one;
         * only the prompt in loop reads it.
         */
        private boolean hasDetected = false;

        private VideoCache videoCache = null;

        private void pokeLoop() {
            if (detectThread != null) {
                detectThread.signalWake();
            }
        }

        private TextureCache acquireFreeTexture() {
            TextureCache textureCache = freeTextures.poll();
            if (debugEnabled) {
                Logs.i(TAG, "getFreeTextureCache textureCache = " + textureCache);
            }

            return textureCache;
        }

        /**
         * Puts a drawn texture on the detected queue for the consumer and fires onFrame.
         */
        private void revertDetectedTexture(TextureCache textureCache) {
            if (textureCache == null) {
                return;
            }

            detectedTextures.add(textureCache);
            if (debugEnabled) {
                Logs.i(TAG, "revertFreeTextureCache textureCache = " + textureCache);
            }

            FrameListener listener = videoCache.frameListener;
            if (listener != null) {
                listener.onFrame();
            }
        }

        /**
         * Reached through returnTexture: the texture is reset, made free again, and the detection
         * thread is woken in case it is waiting for one.
         */
        private void releaseFaceDetectTextureCache(TextureCache textureCache) {
            if (textureCache == null) {
                return;
            }
            textureCache.reset();
            freeTextures.add(textureCache);
            if (debugEnabled) {
                Logs.i(TAG, "revertTextureCache textureCache = " + textureCache);
            }

            detectThread.signalWake();
        }

        /**
         * Returns null when no texture has been drawn yet; clearing hasDetected lets loop prompt
         * the consumer again for any textures left.
         */
        private TextureCache pollDetectedTexture() {
            TextureCache textureCache = detectedTextures.poll();
            if (debugEnabled) {
                Logs.i(TAG, "getTextureCache textureCache = " + textureCache);
            }

            hasDetected = false;

            return textureCache;
        }

        /**
         * The thread is stopped and joined before the textures are released, so it never draws
         * into a released texture.
         */
        private void clearFaceDetectTextureCache() {
            if (detectThread != null) {
                detectThread.stopAndJoin();
                detectThread = null;
            }

            if (textures != null) {
                for (int i = 0; i < textures.length; ++i) {
                   if (textures[i] != null) {
                       textures[i].release();
                       textures[i] = null;
                   }
                }

                textures = null;
            }

            if (freeTextures != null) {
                freeTextures.clear();
                freeTextures = null;
            }

            if (detectedTextures != null) {
                detectedTextures.clear();
                detectedTextures = null;
            }
        }

        @Override
        public void returnTexture(TextureCache textureCache) {
            releaseFaceDetectTextureCache(textureCache);
        }

        /**
         * Does nothing; this path runs detection on every frame it draws.
         */
        @Override
        public void enableFaceDetection(boolean enable) {

        }

        @Override
        public void release() {
            clearFaceDetectTextureCache();
        }

        @Override
        public TextureCache acquireTexture() {
            // The OES frame is latched, yet the returned texture comes from the detected queue,
            // which is filled from YUV buffers.
            videoCache.surfaceTexture.updateTexImage();
            return pollDetectedTexture();
        }

        @Override
        public void onFrameQueued() {
            pokeLoop();
        }
    }

    /**
     * Draws the newest queued buffer on the consumer thread inside acquireTexture, into one
     * TextureCache reused for every frame; as a BeautyEffect it is told through markDirty when
     * beauty params change.
     */
    static class AsyncSource implements BeautyWrapper.BeautyEffect, FrameProvider {
        private VideoCache videoCache = null;
        private BeautyWrapper.HumanActionEffect detector = null;
        private TextureCache textureCache = null;
        /**
         * Used only in mode 2 to orient the OES texture.
         */
        private float[] transformMatrix = new float[16];
        /**
         * effectDirty records whether beauty params 3 to 5 call for detection; beautifyDirty
         * forces them to be read again.
         */
        private boolean effectDirty = false;
        private boolean faceDetectEnabled = true;
        private boolean beautifyDirty = true;

        private long lastRenderFrameTime = 0;
        private long renderFrameInterval = 0;
        private long deltaFrameTime = 0;

        public AsyncSource(VideoCache videoCache) {
            this.videoCache = videoCache;
            textureCache = new TextureCache();

            detector = this.videoCache.stream.createHumanActionEffect();
            this.videoCache.stream.addEffect(this);
            // Integer division gives 41 ms, about 24 frames per second.
            renderFrameInterval = 1000 / 24;
        }

        @Override
        public void markDirty()
        {
            beautifyDirty = true;
        }

        @Override
        public void returnTexture(TextureCache textureCache) {
            // The argument is ignored because there is only one texture; reset clears its frame
            // state so it can be drawn again.
            this.textureCache.reset();
        }

        @Override
        public void setSticker(String name) {

        }

        @Override
        public void enableFaceDetection(boolean enable) {
            faceDetectEnabled = enable;
        }

        @Override
        public TextureCache acquireTexture() {
            // Returns null when no buffer is queued, after latching the OES frame.
            videoCache.surfaceTexture.updateTexImage();
            BufferCache bufferCache = videoCache.pollFilledBuffer();
            if (bufferCache == null) {
                return null;
            }

            // Throttles rendering to renderFrameInterval, carrying over the accumulated lag.
            if (debugEnabled) {
                // Example: with an interval of 41, the last render at 1000 and no lag, a frame at
                // 1030 is dropped (30 < 41) and its buffer freed. A frame at 1050 renders and the
                // lag becomes 9, and one at 1083 renders because 33 + 9 reaches 41, leaving a lag
                // of 1.
                long frameTime = System.nanoTime() / 1000000;
                long thisInterval = frameTime - lastRenderFrameTime;
                if (thisInterval + deltaFrameTime < renderFrameInterval) {
                    videoCache.releaseBuffer(bufferCache);
                    return null;
                }

                // On the first rendered frame lastRenderFrameTime is 0, so the frame always passes
                // and no lag is recorded.
                if (lastRenderFrameTime > 0) {
                    deltaFrameTime += thisInterval - renderFrameInterval;
                    if (deltaFrameTime < 0)
                        deltaFrameTime = 0;
                    // The cap of four intervals, 164 ms, keeps a long stall from letting many
                    // later frames through unthrottled.
                    if (deltaFrameTime > renderFrameInterval * 4) {
                        deltaFrameTime = renderFrameInterval * 4;
                    }
                }

                lastRenderFrameTime = System.nanoTime() / 1000000;
            }

            // Created once, from the first buffer's size.
            if (textureCache.filter == null) {
                textureCache.filter = new GLThreadFilter();
                textureCache.filter.Init(bufferCache.width, bufferCache.height);
            }

            // Mode 2 draws the OES texture at the size from setFrameSize, while width and height
            // below still come from the buffer.
            if (videoCache.mode == 2) {
                videoCache.surfaceTexture.getTransformMatrix(transformMatrix);
                textureCache.timestampNs = bufferCache.timestampNs;
                textureCache.textureId = textureCache.filter.OesDrawFrame(videoCache.textureId, transformMatrix, videoCache.frameWidth, videoCache.frameHeight, 0, 0, null, bufferCache.mirrored);
            } else {
                textureCache.textureId = textureCache.filter.YuvDrawFrame(bufferCache.data, bufferCache.width, bufferCache.height);
                textureCache.timestampNs = bufferCache.timestampNs;
            }

            textureCache.texturePending = false;
            textureCache.width = bufferCache.width;
            textureCache.height = bufferCache.height;
            textureCache.frameReady = true;
            textureCache.mirrored = bufferCache.mirrored;

            if (beautifyDirty) {
                float[] data = videoCache.stream.getBeautyParams();
                // Detection is needed once any of params 3, 4 or 5 reaches 0.001. This is
                // re-evaluated only after markDirty marks the params dirty, and the array must
                // hold at least 6 values.
                if (data[3] < 0.001 && data[4] < 0.001 && data[5] < 0.001)
                    effectDirty = false;
                else
                    effectDirty = true;

                beautifyDirty = false;
            }

            // An open sticker forces detection even when face detection is disabled or params 3 to
            // 5 are all below 0.001.
            if ((effectDirty && faceDetectEnabled) || videoCache.stream.isStickerOpen()) {
                detector.process(bufferCache, textureCache);
            }

            // Freed only after drawing and detection, since both read the buffer.
            videoCache.releaseBuffer(bufferCache);

            return textureCache;
        }

        /**
         * The effect is removed first so no markDirty callback arrives during teardown.
         */
        @Override
        public void release() {
            videoCache.stream.removeEffect(this);
            if (textureCache != null) {
                textureCache.release();
                textureCache = null;
            }

            if (detector != null) {
                videoCache.stream.releaseEffect(detector);
                detector = null;
            }
        }

        /**
         * Nothing to wake: all work happens inside acquireTexture.
         */
        @Override
        public void onFrameQueued() {

        }

        @Override
        public void clearSticker() {

        }
    }

    /**
     * Mode 0 provider with no buffer queue: each acquireTexture draws the latest camera frame
     * straight from the OES texture and reads back a downscaled copy for detection when beauty
     * needs it.
     */
    static class SyncSource implements BeautyWrapper.BeautyEffect, FrameProvider {
        private VideoCache videoCache = null;
        private BeautyWrapper.HumanActionEffect detector = null;
        private TextureCache textureCache = null;
        private BufferCache bufferCache = null;
        private float[] transformMatrix = new float[16];
        /**
         * Set from the beauty params in acquireTexture, not by enableFaceDetection, which is
         * empty.
         */
        private boolean faceDetectEnabled = false;
        private boolean beautifyDirty = true;

        public SyncSource(VideoCache videoCache) {
            this.videoCache = videoCache;

            bufferCache = new BufferCache();
            textureCache = new TextureCache();

            this.detector = this.videoCache.stream.createHumanActionEffect();
            this.videoCache.stream.addEffect(this);
        }

        @Override
        public void clearSticker()
        {

        }

        @Override
        public void markDirty()
        {
            beautifyDirty = true;
        }

        @Override
        public void returnTexture(TextureCache textureCache) {
            this.textureCache.reset();
        }

        @Override
        public void setSticker(String name) {

        }

        @Override
        public void enableFaceDetection(boolean enable) {

        }

        @Override
        public TextureCache acquireTexture() {
            // Start time for the drawMs, transferMs and detectMs timings.
            long t = System.currentTimeMillis();
            videoCache.surfaceTexture.updateTexImage();

            // The OES frame is latched before this check, so a null return still consumes that
            // frame.
            if (videoCache.frameWidth == 0 || videoCache.frameHeight == 0)
                return null;

            videoCache.surfaceTexture.getTransformMatrix(transformMatrix);
            // Timestamp of drawing, since no queued buffer carries a capture time here.
            textureCache.timestampNs = System.nanoTime();

            if (textureCache.filter == null) {
                textureCache.filter = new GLThreadFilter();
                textureCache.filter.Init(videoCache.frameWidth, videoCache.frameHeight);
            }

            textureCache.width = videoCache.frameWidth;
            textureCache.height = videoCache.frameHeight;

            // reset runs after the size is set because it keeps width and height while clearing
            // the previous frame's result and flags.
            textureCache.reset();

            boolean beauty = false;
            // Only TYPE_BEAUTY can lead to detection; other beauty types take the plain draw
            // below.
            if (videoCache.stream.getBeautyType() == BeautyWrapper.TYPE_BEAUTY) {
                if (beautifyDirty) {
                    float[] data = videoCache.stream.getBeautyParams();
                    if (data[3] < 0.001 && data[4] < 0.001 && data[5] < 0.001)
                        faceDetectEnabled = false;
                    else
                        faceDetectEnabled = true;

                    beautifyDirty = false;
                }

                beauty = faceDetectEnabled;
            }

            if (beauty) {
                // A downscaled copy of the frame is read back for face detection.
                int detectWidth = videoCache.frameWidth / scaleDivisor, detectHeight = videoCache.frameHeight / scaleDivisor;
                if (bufferCache.data == null
                        || bufferCache.width != detectWidth
                        || bufferCache.height != detectHeight) {
                    bufferCache.data = new byte[detectWidth * detectHeight * 4];
                    bufferCache.width = detectWidth;
                    bufferCache.height = detectHeight;
                    bufferCache.pixelFormat = 6;
                }

                // One draw renders the full frame and fills bufferCache.data with the downscaled
                // copy.
                textureCache.textureId = textureCache.filter.OesDrawFrame(videoCache.textureId, transformMatrix, videoCache.frameWidth, videoCache.frameHeight, detectWidth, detectHeight, bufferCache.data, videoCache.mirrored);

                videoCache.drawMs = System.currentTimeMillis() - t;
                videoCache.transferMs = System.currentTimeMillis() - t - videoCache.drawMs;
                detector.process(bufferCache, textureCache);
                videoCache.detectMs = System.currentTimeMillis() - t - videoCache.drawMs - videoCache.transferMs;

                if (textureCache.result != null) {
                    STMobile106[] mobileFaces = textureCache.result.getMobileFaces();
                    if (mobileFaces != null && mobileFaces.length > 0) {
                        // Detection ran on the downscaled frame; scale the faces back to the full frame size.
                        if (textureCache.width != bufferCache.width || textureCache.height != bufferCache.height) {
                            // Example: 1280/640 gives xs = 2 and 720/360 gives ys = 2, so each
                            // face is scaled by 2 on both axes.
                            float xs = ((float) textureCache.width) / ((float) bufferCache.width);
                            float ys = ((float) textureCache.height) / ((float) bufferCache.height);
                            for (int i = 0; i < mobileFaces.length; ++i) {
                                mobileFaces[i].scale(xs, ys);
                            }
                            textureCache.result.replaceMobile106(mobileFaces);
                        }
                    }
                }
            } else {
                textureCache.textureId = textureCache.filter.OesDrawFrame(videoCache.textureId, transformMatrix, videoCache.frameWidth, videoCache.frameHeight, 0, 0, null, videoCache.mirrored);
                // No detection runs here, yet hasFaces is set true and result stays null from
                // reset.
                textureCache.hasFaces = true;
            }

            textureCache.frameReady = true;
            textureCache.texturePending = false;
            // Unlike AsyncSource, mirroring comes from setMirrored rather than from a buffer.
            textureCache.mirrored = videoCache.mirrored;

            return textureCache;
        }

        /**
         * Same teardown order as AsyncSource, plus dropping the detection buffer.
         */
        @Override
        public void release() {
            videoCache.stream.removeEffect(this);
            if (textureCache != null) {
                textureCache.release();
                textureCache = null;
            }

            if (bufferCache != null) {
                bufferCache.reset();
                bufferCache = null;
            }

            if (detector != null) {
                videoCache.stream.releaseEffect(detector);
                detector = null;
            }
        }

        /**
         * Nothing to wake: frames are drawn on demand in acquireTexture.
         */
        @Override
        public void onFrameQueued() {

        }
    }
}
