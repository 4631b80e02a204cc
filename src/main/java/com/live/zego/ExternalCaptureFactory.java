/*
 * Feeds externally produced frames into Zego's video capture as a custom capture device. The
 * factory builds one CaptureDevice for the SDK. The app calls pushFrame, which forwards frames
 * only while the SDK has started capture. The device copies each frame into a pooled snapshot and
 * hands it to a lazily created RemoteInputThread. That thread draws the frame with OpenGL into the
 * SurfaceTexture supplied by the SDK client and swaps buffers. The shared ThreadGate lock keeps
 * enqueueing from overlapping with stopping that thread. Teardown joins the thread, whose exit
 * hook releases the EGL objects.
 */
package com.live.zego;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.View;

import com.live.stream.OutputTexture;
import com.live.stream.camera.ThreadGate;
import com.live.stream.utils.FpsSnapshot;
import com.live.stream.utils.LoopThread;
import com.live.stream.utils.Logs;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.EglCore;
import com.live.zego.gl.EglTimestampCore;
import com.live.zego.gl.GlFrameRenderer;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ExternalCaptureFactory extends ZegoVideoCaptureFactory {

    /**
     * The single device given to the SDK. create overwrites it, and destroy and releaseDevice
     * release its thread and set it to null.
     */
    private CaptureDevice device = null;
    /**
     * Set and cleared by the device's startCapture and stopCapture; pushFrame drops every frame
     * while it is false.
     */
    private boolean capturing = false;
    /**
     * Guards creation and shutdown of the device's drawing thread, shared through the outer
     * instance.
     */
    private ThreadGate lock = new ThreadGate();

    /**
     * Stops the drawing thread but keeps the device, so the next pushed frame starts a new thread;
     * the stop is skipped if the lock is busy.
     */
    public void stopCapture2() {
        if (device != null) {
            device.stopDrawing();
        }
    }

    /**
     * With skip true, a frame is dropped while an earlier one is still waiting to be drawn.
     */
    public void pushFrame(FpsSnapshot idx, boolean skip, boolean mirror) {
        if ((device != null) && (capturing == true)) {
            device.queueFrame(idx, skip, mirror);
        }
    }

    public void releaseDevice() {
        if (device != null) {
            device.releaseAll();
            device = null;
        }
    }

    @Override
    public ZegoVideoCaptureDevice create(String s) {
        device = new CaptureDevice();
        return device;
    }

    @Override
    public void destroy(ZegoVideoCaptureDevice zegoVideoCaptureDevice) {
        if (device != null) {
            device.releaseAll();
            device = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (device != null) {
            device.releaseAll();
            device = null;
        }
        super.finalize();
    }

    /**
     * Most SDK control calls are no-ops that return 0; frames arrive only through queueFrame and
     * are drawn on the input thread.
     */
    private class CaptureDevice extends ZegoVideoCaptureDevice {

        Client client = null;
        private EglCore egl = null;
        private GlFrameRenderer renderer = null;
        private boolean started = false;
        /**
         * Identity matrix set in allocateAndStart and passed unchanged to every draw.
         */
        private float[] texMatrix;
        private boolean firstDrawLogged = false;
        private RemoteInputThread inputThread = null;

        @Override
        protected int setView(View view) {
            return 0;
        }

        @Override
        protected int setViewMode(int i) {
            return 0;
        }

        @Override
        protected int setFrontCam(int i) {
            return 0;
        }

        @Override
        protected int enableTorch(boolean b) {
            return 0;
        }

        /**
         * Clearing firstDrawLogged makes the first draw after each start log again.
         */
        @Override
        protected int startCapture() {
            Logs.i("ZegoCaptureClient", "simple startCapture");
            this.started = true;
            capturing = true;
            firstDrawLogged = false;
            return 0;
        }

        @Override
        protected int stopCapture() {
            capturing = false;
            this.started = false;
            return 0;
        }

        @Override
        protected int setResolution(int i, int i1) {
            return 0;
        }

        @Override
        protected int supportBufferType() {
            return 4;
        }

        @Override
        protected int startPreview() {
            return startPreviewImpl();
        }

        protected int startPreviewImpl() {
            return 0;
        }

        @Override
        protected int stopPreview() {
            return stopPreviewImpl();
        }

        protected int stopPreviewImpl() {
            return 0;
        }

        @Override
        protected int setPowerlineFreq(int i) {
            return 0;
        }

        @Override
        protected int setFrameRate(int i) {
            return 0;
        }

        @Override
        protected int setCaptureRotation(int i) {
            return 0;
        }

        @Override
        protected int setViewRotation(int i) {
            return 0;
        }

        @Override
        protected int takeSnapshot() {
            return 0;
        }

        /**
         * Until the client is stored here, queueFrame ignores frames, because drawFrame needs the
         * client's SurfaceTexture.
         */
        @Override
        protected void allocateAndStart(Client client) {
            this.client = client;
            texMatrix = new float[16];
            Matrix.setIdentityM(texMatrix, 0);
            Logs.i("ZegoCaptureClient", "simple allocateAndStart");
        }

        /**
         * The thread and EGL surface are released before the client is destroyed, since the
         * surface was created from the client's SurfaceTexture.
         */
        @Override
        protected void stopAndDeAllocate() {
            releaseAll();
            client.destroy();
            client = null;

        }

        /**
         * Caller must hold the lock. The join lets onExit finish, and onExit still uses owner to
         * release EGL. Only after that does runLoop clear owner and stop any pending snapshots.
         */
        private void stopInputThread() {
            if (inputThread != null) {
                inputThread.requestStop();
                try {
                    inputThread.join();
                } catch (InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                inputThread.runLoop();
                inputThread = null;
            }
        }

        /**
         * Uses tryEnter, so if another thread holds the lock the thread is left running and only
         * the first-draw log flag is reset.
         */
        void stopDrawing() {
            if (lock.tryEnter()) {
                stopInputThread();
                lock.exit();
            }
            firstDrawLogged = false;
        }

        /**
         * Unlike stopDrawing, this waits for the lock so the thread is always stopped.
         */
        void releaseAll() {
            lock.enter();
            stopInputThread();
            lock.exit();
        }

        /**
         * Runs on the input thread from onExit. The context is made current first so the
         * renderer's GL objects are deleted in the context they were created in.
         */
        void releaseEgl() {
            if (egl != null) {
                if (egl.hasSurface()) {
                    egl.makeCurrent();
                }
                if (renderer != null) {
                    renderer.release();
                    renderer = null;
                }
                egl.releaseSurface();
                egl.release();
                egl = null;
                EglConstants.releaseSharedContext();
            }
        }

        /**
         * The frame is dropped when capture is not started, no client is attached, or the lock is
         * busy with a shutdown.
         */
        public void queueFrame(FpsSnapshot idx, boolean skip, boolean mirror) {
            if (started) {
                if (client == null) {
                    return;
                }
                if (!lock.tryEnter()) {
                    return;
                }
                // The drawing thread is created lazily on the first frame.
                if (inputThread == null) {
                    inputThread = new RemoteInputThread(this);
                    inputThread.start();
                }
                inputThread.enqueue(idx, skip, mirror);
                lock.exit();
            }
        }

        /**
         * Runs on the input thread. The EGL core, the window surface and the renderer are each
         * created the first time they are missing.
         */
        public void drawFrame(FpsSnapshot idx, boolean mirror) {
            if (!firstDrawLogged) {
                firstDrawLogged = true;
                Logs.i("ZegoCaptureClient", "First Draw2RemoteClient");
            }

            if (egl == null) {
                egl = EglCore.create(EglConstants.getSharedContext(true), EglCore.DEFAULT_CONFIG, EglConstants.CONTEXT_CONFIG);
            }

            // Bind the EGL surface to the client's SurfaceTexture.
            if (!egl.hasSurface()) {
                SurfaceTexture src = client.getSurfaceTexture();
                // getSampleCount and getPeakIndex act as width and height. The buffer size is set
                // only when the surface is first created.
                src.setDefaultBufferSize(idx.getSampleCount(), idx.getPeakIndex());
                try {
                    egl.createSurface(src);
                } catch (RuntimeException e) {
                    egl.releaseSurface();
                    throw e;
                }
                egl.makeCurrent();
            }

            if (renderer == null) {
                renderer = new GlFrameRenderer();
            }

            try {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // Waits on the snapshot's write fence before sampling, then calls fenceRead with
                // OutputTexture.sSyncMode after drawing.
                idx.counter.waitWriteFence();
                if (mirror == true) {
                    renderer.drawMirrored(idx.getFps(), texMatrix, idx.getSampleCount(),
                            idx.getPeakIndex(), 0, 0, idx.getSampleCount(), idx.getPeakIndex());
                } else {
                    renderer.draw(idx.getFps(), texMatrix, idx.getSampleCount(),
                            idx.getPeakIndex(), 0, 0, idx.getSampleCount(), idx.getPeakIndex());
                }
                idx.counter.fenceRead(OutputTexture.sSyncMode);
                // An EglTimestampCore receives the frame's timestamp with the swap; other cores
                // swap without one.
                if (egl instanceof EglTimestampCore) {
                    ((EglTimestampCore) egl).swapBuffers(idx.timestamp);
                } else {
                    egl.swapBuffers();
                }
            } catch (RuntimeException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * enqueue runs on the caller's thread and onTick on this loop thread, so both queues are
         * concurrent. Snapshots cycle from freePool to pending and back.
         */
        class RemoteInputThread extends LoopThread {

            private CaptureDevice owner = null;
            private ConcurrentLinkedQueue<FpsSnapshot> pending = null;
            private ConcurrentLinkedQueue<FpsSnapshot> freePool = null;
            /**
             * A single flag, so the mirror value of the latest enqueue applies to every frame
             * drawn afterwards, including ones queued earlier.
             */
            public boolean mirror = false;

            RemoteInputThread(CaptureDevice o) {
                super("RemoteInput");
                owner = o;
                pending = new ConcurrentLinkedQueue<FpsSnapshot>();
                freePool = new ConcurrentLinkedQueue<FpsSnapshot>();

            }

            /**
             * Run after the join; stops whatever is still pending and drops pooled snapshots.
             */
            public void runLoop() {
                owner = null;
                while (pending.isEmpty() == false) {
                    FpsSnapshot result = pending.poll();
                    result.stop();
                }
                freePool.clear();
            }

            @Override
            public void onTick() {
                FpsSnapshot result = null;
                if (pending.isEmpty() == false) {
                    result = pending.poll();
                    owner.drawFrame(result, mirror);
                    result.stop();
                    freePool.add(result);
                }

            }

            @Override
            public void onExit() {
                owner.releaseEgl();
                while (pending.isEmpty() == false) {
                    FpsSnapshot result = pending.poll();
                    result.stop();
                    freePool.add(result);
                }
            }

            /**
             * Example: with skip true and one frame pending, the new frame is discarded; with skip
             * false it is always queued. The data is copied, so the caller's object is not kept.
             */
            public void enqueue(FpsSnapshot idx, boolean skip, boolean mirror) {
                FpsSnapshot tmp = null;
                if (skip && (pending.isEmpty() == false)) {
                    return;
                }
                if (freePool.isEmpty() == true) {
                    tmp = new FpsSnapshot();
                } else {
                    tmp = freePool.poll();
                }
                tmp.copyFrom(idx);
                pending.add(tmp);
                this.mirror = mirror;
                wake();
            }

        }

        @Override
        protected void finalize() throws Throwable {
            releaseAll();
            super.finalize();
        }
    }

}
