/*
 * Renders the local camera preview. A VideoCache frame provider supplies textures. Each texture
 * goes through a beauty filter unless it is already beautified, is converted by a TexturePool into
 * an output texture at preview size, and is drawn to the view by a GLThreadFilter. All of this
 * runs in a SurfaceCallback that the RenderSurface calls on its GL thread; after each drawn frame
 * the output texture and its timestamp go to the RenderCallback. New frames trigger requestRender
 * on the surface through the callback handler or an optional RefreshThread. Orientation and mirror
 * changes are flagged and applied to the provider on the next draw.
 */
package com.live.stream.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.effects.HumanActionManager;
import com.live.stream.CallbackThread;
import com.live.stream.FrameBuffer;
import com.live.stream.GLThreadFilter;
import com.live.stream.OutputTexture;
import com.live.stream.PerFormanceListener;
import com.live.stream.TexturePool;
import com.live.stream.utils.FpsCounter;
import com.live.stream.utils.FpsSnapshot;
import com.live.stream.utils.Logs;
import com.live.zego.gl.EglCore.EglContext;

@TargetApi(11)
public class PreviewRenderer {

    /**
     * Owner-side listener: it receives preview frames, the surface size and provider lifecycle
     * events; RemoteRenderer uses getRemoteSource and onRemoteFrameReady.
     */
    public interface RenderCallback {
        public  boolean isRemoteEnabled();
        public void onCaptureStop();
        public void onFrameReady(FpsSnapshot frameBuffer, boolean isHardwareSource);
        public void onFrameSize(int surfaceLeft, int surfaceTop, int width, int height);

        public FrameBuffer getRemoteSource();
        public void onRemoteFrameReady(FrameBuffer frameBuffer);

        public void onFrameProviderCreated(VideoCache frameProvider);
        public void onFrameProviderReleased(VideoCache frameProvider);
    }

    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Default of 1280 by 720; the constructor always replaces it with a landscape or portrait
     * size.
     */
    private int previewWidth = 0x500;
    private int previewHeight = 0x2d0;

    private GLThreadFilter glFilter = null;
    private TexturePool camera = null;
    private OutputTexture outputFrame = null;
    /**
     * Texture drawn last, redrawn when a draw finds no new frame; -1 means there is none.
     */
    private int lastTextureId = -1;

    private int cameraType = TexturePool.TYPE_ARRAY;

    private VideoCache frameProvider = null;

    /**
     * Number of upcoming drawn frames withheld from onFrameReady. initFrameProvider sets it to 1,
     * so a new provider's first frame is shown but not delivered.
     */
    private int skipFrames = 0;

    private long frameTimestamp = 0L;
    private FpsSnapshot frameBuffer = null;

    private RenderSurface surfaceHolder = null;
    /**
     * Guards surfaceHolder, which setPreviewView, pause, resume and release swap or use, and which
     * renderFromThread reads.
     */
    private Object lock = new Object();

    private RefreshThread refreshThread = null;
    private Handler handler = null;
    private Runnable refreshRunnable = null;
    private Context context = null;
    private int orientation;
    private boolean mirror;
    /**
     * Set by setRotation and setOrientation; the next onDrawFrame clears it and applies
     * orientation and mirror through frameProvider.setMode.
     */
    private boolean needsRedraw = false;
    private BeautyWrapper cameraController = null;
    private BeautyWrapper.BeautyFilterEffect cameraFrame = null;
    private long fpsStartTime, dotStartTime;
    private int frameCount;
    private long lastFrameTime;
    private long waitTimeTotal;
    private long renderTimeTotal;

    private int frameCountTotal;
    private boolean dotEventSent, dotEventEnabled;
    private PerFormanceListener performanceListener;

    private float currentFps;

    private RenderCallback callback = null;

    BeautyWrapper.BeautyEffect cameraListener = new BeautyWrapper.BeautyEffect() {
        @Override
        public void setSticker(String path) {

        }

        @Override
        public void markDirty() {
            // Only calls getBeautyParams and does nothing with the result.
            if (cameraController != null)
                cameraController.getBeautyParams();
        }

        @Override
        public void clearSticker() {

        }
    };
    private FpsCounter fpsCounter;

    public PreviewRenderer(RenderCallback render, PerFormanceListener listener, Context    context, boolean needHighDecorator) {
        this.fpsStartTime = 0;
        this.dotStartTime = 0;
        this.frameCount = 0;
        this.lastFrameTime = 0;
        this.waitTimeTotal = 0;
        this.renderTimeTotal = 0;
        this.frameCountTotal = 0;
        this.mirror = false;
        this.orientation = 1;
        this.callback = null;
        needsRedraw = false;
        frameProvider = null;
        lastTextureId = -1;
        this.refreshRunnable = null;
        this.refreshThread = null;

        this.callback = render;
        performanceListener = listener;
        this.context = context;

        // needHighDecorator selects a landscape 1280x720 preview and high beauty intensity;
        // otherwise the preview is portrait 720x1280.
        if (needHighDecorator) {
            previewWidth = 1280;
            previewHeight = 720;
        } else {
            previewWidth = 720;
            previewHeight = 1280;
        }

        cameraController = new BeautyWrapper(HumanActionManager.getInstance(context));
        cameraController.addEffect(cameraListener);
        cameraController.setHighIntensity(needHighDecorator);

        this.dotEventSent = false;
        this.dotEventEnabled = false;

        fpsCounter = new FpsCounter(new FpsCounter.FpsCallback() {
            @Override
            public void onFps(float sampleRate, float perSecond) {
                // getLastFps returns this product of the accumulated
                // BeautyWrapper.humanActionCostMs and the per-second rate. The cost accumulator
                // and the wait, render and frame totals restart with each report.
                currentFps = BeautyWrapper.humanActionCostMs * perSecond;
                BeautyWrapper.humanActionCostMs = 0;
                Logs.isDebug();
                waitTimeTotal = 0;
                frameCountTotal = 0;
                renderTimeTotal = 0;
            }
        }, 0);
        frameBuffer = new FpsSnapshot();
        // refreshRunnable is posted to this handler when a frame arrives on a thread other than
        // the handler's.
        handler = CallbackThread.obtainHandler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                requestSurfaceRender();
            }
        };

    }

    /**
     * Creates the provider once per surface lifetime; repeated onSurfaceCreated or
     * onSurfaceChanged calls return early until onSurfaceDestroyed clears it.
     */
    private void initFrameProvider(EglContext context)
    {
        if (frameProvider != null) {
            return;
        }
        skipFrames = 1;
        frameProvider = new VideoCache(cameraController, context, orientation, mirror);
        frameProvider.setFrameListener(new VideoCache.FrameListener() {
            @Override
            public void onFrame() {
                // Each new frame produces one render request: through RefreshThread when that mode
                // is on, directly when already on the handler's thread, otherwise by posting to
                // the handler.
                if (useSurfaceThread)
                {
                    if (refreshThread != null)
                        refreshThread.requestRefresh();
                } else
                if (Thread.currentThread() == handler.getLooper().getThread()) {
                    requestSurfaceRender();
                }
                else {
                    // 切到handler
                    handler.post(refreshRunnable);
                }
            }
        });
        if (callback != null)
            callback.onFrameProviderCreated(frameProvider);
    }

    private void updateFps() {

        if (fpsStartTime == 0) {
            fpsStartTime = System.nanoTime() / 1000000;
            dotStartTime = fpsStartTime;
        }

        frameCount ++;
        frameCountTotal ++;
        fpsCounter.tick();
        // Checks timing only on every 100th frame and reports once more than 10 s have passed. For
        // example, 300 frames over 10,500 ms give 300*1000/10500 ≈ 28.6 fps, after which the
        // window restarts.
        if (frameCount % 100 == 0) {
            long endTime = System.nanoTime() / 1000000;
            if (endTime - fpsStartTime > 10000) {

                float fps = frameCount * 1000.0f / (endTime - fpsStartTime);
                if (performanceListener != null) {
                    performanceListener.CurrentPreviewFps(fps);
                }

                Log.i("qs",  "dynamicFps = "+fps);

                frameCount = 0;

                fpsStartTime = endTime;
            }

            // The dot event fires at most once per enable, on the first 100-frame boundary more
            // than 30 s after dotStartTime.
            if (!dotEventSent && dotEventEnabled) {
                if (endTime - dotStartTime > 30000) {
                    if (performanceListener != null) {
                        performanceListener.notifyDotEvent();
                    }
                    dotEventSent = true;
                }
            }
        }
    }

    private void initGlFilter() {
        if (glFilter == null) {
            glFilter = new GLThreadFilter();
        }

        // Init runs on each create and change so the filter uses the current surface size; the
        // pool is created once and keeps the preview size.
        glFilter.Init(this.surfaceWidth, this.surfaceHeight);

        if (camera == null) {
            camera = TexturePool.create(cameraType, previewWidth, previewHeight);
        }
    }

    /**
     * Called from onSurfaceDestroyed, which pause runs on the GL thread with this view's context
     * made current.
     */
    private void releaseResources() {
        if (glFilter != null) {
            glFilter.release();
            glFilter = null;
        }

        if (outputFrame != null) {
            outputFrame.removeRef();
            outputFrame = null;
        }

        if (camera != null) {
            camera.release2();
            camera = null;
        }

        lastTextureId = -1;

        frameBuffer.clear();
    }

    private void releaseFrameProvider()
    {
        if (frameProvider == null)
            return;

        frameProvider.release();
        frameProvider = null;
    }

    private void requestSurfaceRender()
    {
        if (surfaceHolder != null)
            surfaceHolder.requestRender();
    }

    /**
     * Holding lock keeps setPreviewView or release from swapping surfaceHolder during the request.
     */
    private void renderFromThread()
    {
        synchronized (lock)
        {
            requestSurfaceRender();
        }
    }

    private RenderSurface.SurfaceCallback surfaceCallback = new RenderSurface.SurfaceCallback() {
        @Override
        public void onSurfaceReady() {
            // Runs first in pause's teardown: it clears the skip count, drops any posted render
            // request, and tells the owner the provider is released and capture has stopped,
            // before onSurfaceDestroyed frees them.
            skipFrames = 0;
            PreviewRenderer.this.handler.removeCallbacks(PreviewRenderer.this.refreshRunnable);
            if (callback != null && frameProvider != null)
                callback.onFrameProviderReleased(frameProvider);
            if (callback != null)
                callback.onCaptureStop();
        }

        @Override
        public void onSurfaceCreated(EglContext context, int x, int y, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            initGlFilter();
            initFrameProvider(context);
            if (callback != null)
                callback.onFrameSize(x, y, width, height);
        }

        @Override
        public boolean onDrawFrame(EglContext context, int width, int height) {

            int textureId = -1;
            int textureWidth = 0;
            int textureHeight = 0;

            // Without a provider nothing is drawn, and returning false means onFrameDrawn is not
            // queued.
            if (frameProvider == null)
                return false;

            long tstart = System.currentTimeMillis();
            // waitTimeTotal adds the gap between the end of the previous successful draw and the
            // start of this one.
            if (lastFrameTime != 0) {
                long t = tstart - lastFrameTime;
                PreviewRenderer.this.waitTimeTotal += t;
            }


            VideoCache.TextureCache in = frameProvider.acquireTexture();
            long tread = System.currentTimeMillis();

            if (in != null) {
                textureId = in.textureId;
                textureWidth = in.width;
                textureHeight = in.height;
                frameTimestamp = in.timestampNs;
            }

            // Drops any output texture still held from a previous draw before producing a new one.
            if (outputFrame != null) {
                outputFrame.removeRef();
                outputFrame = null;
            }

            if (textureId >= 0) {
                if (!in.beautified) {
                    // The filter effect is created on the first unbeautified frame and released in
                    // onSurfaceDestroyed.
                    if (cameraFrame == null) {
                        cameraFrame = cameraController.createBeautyFilterEffect();
                    }

                    textureId = cameraFrame.render(in, true);
                } else {
                    textureId = in.textureId;
                }

                long tcamera = System.currentTimeMillis();

                // Recreated here when onFrameDrawn discarded the pool after a camera type change.
                if (camera == null) {
                    camera = TexturePool.create(cameraType, previewWidth, previewHeight);
                }

                // The fourth argument is the inverse of in.rotated, and the mirror flag is forced
                // to false for rotated textures.
                outputFrame = camera.acquire(textureId, textureWidth, textureHeight, !in.rotated, in.rotated ? false : in.mirrored);

                if (outputFrame != null) {
                    textureId = outputFrame.getLastResult();
                }

                long tyuv = System.currentTimeMillis();
                // From here on the drawn size is the preview size, whether the pool's result or
                // the filtered texture is used.
                textureWidth = previewWidth;
                textureHeight = previewHeight;
            }

            // The input texture goes back to the provider once its contents have been consumed.
            if (in != null) {
                frameProvider.returnTexture(in);
            }

            if (textureId >= 0) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                glFilter.DrawLocalPreview(textureId, textureWidth, textureHeight, true);
            } else if (lastTextureId >= 0) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                glFilter.DrawLocalPreview(lastTextureId, previewWidth, previewHeight, true);
            }

            long trender = System.currentTimeMillis();

            if (needsRedraw) {
                needsRedraw = false;
                // glFinish lets queued GL work complete before the provider switches mode.
                GLES20.glFinish();
                frameProvider.setMode(orientation, mirror);
            }
            // A draw without a new texture returns false, so fps counting and onFrameDrawn are
            // skipped.
            if (textureId < 0)
                return false;

            lastTextureId = textureId;
            tstart = System.currentTimeMillis() - tstart;
            PreviewRenderer.this.renderTimeTotal += tstart;

            updateFps();

            lastFrameTime = System.currentTimeMillis();
            return true;
        }

        @Override
        public void onSurfaceDestroyed() {
            releaseResources();
            releaseFrameProvider();
            if (cameraFrame != null) {
                cameraController.releaseEffect(cameraFrame);
                cameraFrame = null;
            }
        }

        @Override
        public void onFrameDrawn(EglContext context, int width, int height) {
            // Delivers the output only when skipFrames is 0. Example: after a new provider sets it
            // to 1, the first call only decrements it to 0 and the second frame is delivered. The
            // second argument reports whether the pool is of single type.
            if (callback != null && outputFrame != null && skipFrames <= 0) {
                frameBuffer.clear();
                frameBuffer.counter = outputFrame;
                frameBuffer.timestamp = PreviewRenderer.this.frameTimestamp;
                frameBuffer.running = callback.isRemoteEnabled();

                callback.onFrameReady(frameBuffer, camera.getSize() == TexturePool.TYPE_SINGLE);
            }

            if (outputFrame != null) {
                outputFrame.removeRef();
                outputFrame = null;
            }

            // After setCameraFront changes cameraType, the old pool is released here, and
            // lastTextureId is cleared because it may belong to that pool.
            if (camera != null && camera.getSize() != cameraType) {
                camera.release2();
                camera = null;
                lastTextureId = -1;
            }
            if (skipFrames > 0) {
                skipFrames --;
            }
        }

        @Override
        public void onSurfaceChanged(EglContext context, int x, int y, int width, int height) {
            Logs.i("GLRender", "SurfaceSizeChange to " + width + " -" + height);
            surfaceWidth = width;
            surfaceHeight = height;
            initGlFilter();
            initFrameProvider(context);
            if (callback != null) {
                callback.onFrameSize(x, y, width, height);
            }
        }
    };

    public void setOrientation(int mode) {
        cameraController.setBeautyType(mode);
        // Beauty mode maps to orientation 1, filter and original modes map to 0; any other mode
        // still sets the beauty type but changes no orientation and flags no redraw.
        if (mode == BeautyWrapper.TYPE_BEAUTY) {
            orientation = 1;
        } else if (mode == BeautyWrapper.TYPE_FILTER || mode == BeautyWrapper.TYPE_ORIGINAL) {
            orientation = 0;
        } else {
            return;
        }
        needsRedraw = true;
    }

    public void setCameraParam(int key, float value) {
        cameraController.setBeautyParam(key, value);
    }

    private static int defaultMode = 2;
    /**
     * Only ever false in the code shown, and while it is false no RefreshThread is started and
     * requests go through the handler.
     */
    private static boolean useSurfaceThread = false;

    public void setPreviewView(View view) {

        if (useSurfaceThread) {
            if (view != null && refreshThread == null) {
                refreshThread = new RefreshThread(this);
                refreshThread.start();
            }
            if (view == null && refreshThread != null) {
                refreshThread.stopThread();
                refreshThread = null;
            }
        }

        synchronized (lock) {

            // A holder for a different view, or a null view, is released; createSurfaceHelper
            // returns null for view types it does not handle, which leaves no surface.
            if (surfaceHolder != null && !surfaceHolder.isSurfaceOf(view)) {
                surfaceHolder.release();
                surfaceHolder = null;
            }

            if (view != null && surfaceHolder == null) {

                surfaceHolder = RenderSurface.createSurfaceHelper(view, surfaceCallback);
            }
        }
    }

    public void setCameraSetting(String str) {
        if (cameraController != null) {
            cameraController.openSticker(str);
        }
    }

    public void setCameraFront(boolean flag) {

        // Front selects TYPE_ARRAY and back selects TYPE_SINGLE; an existing pool of the other
        // type is replaced after the next onFrameDrawn.
        cameraType = flag ? TexturePool.TYPE_ARRAY : TexturePool.TYPE_SINGLE;
    }

    public void setRotation(boolean flag, boolean landscape, boolean flag1) {
        // The first flag wins and gives 2; otherwise landscape gives 0 and portrait gives 1. The
        // result is applied on the next draw.
        if (flag) {
            orientation = 2;
        } else if (landscape) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        mirror = flag1;
        needsRedraw = true;
    }

    public boolean isFrontCamera() {

        return cameraType == TexturePool.TYPE_ARRAY;
    }

    public float getFps() {
        if (fpsCounter != null)
            return fpsCounter.getFps();
        return 0;
    }

    public void setBeautyLevel(int level) {
        cameraController.setFilterType(level);
    }

    public void setPaused(boolean flag) {
        // The flag is passed unchanged as the face-detection enable flag, and nothing happens
        // before a provider exists.
        if (frameProvider != null)
            frameProvider.enableFaceDetection(flag);
    }

    public float getLastFps() {

        return currentFps;
    }

    public int getBeautyLevel() {

        int t = cameraController.getActiveBeautyType();
        // With orientation 2, types of 4 and above are shifted by 4; for example, type 5 is
        // returned as 9.
        if (orientation == 2 && t >= 4) {
            t = t + 4;
        }
        return t;
    }

    public float[] getTransformMatrix() {

        return cameraController.getBeautyParams();
    }

    public void resume() {
        HumanActionManager.getInstance(context).start();
        // Resets the fps window so the time spent paused is not counted.
        fpsStartTime = 0;
        frameCount = 0;
        if (fpsCounter != null) {
            fpsCounter.reset();
        }
        synchronized (lock) {
            if (surfaceHolder != null) {
                surfaceHolder.resume();
            }
        }
    }

    public void pause() {
        synchronized (lock) {
            if (surfaceHolder != null) {
                // Blocks until the surface teardown has run, then prints stats if the counter saw
                // more than 0.1 fps and resets it.
                surfaceHolder.pause();
            }
        }
        fpsStartTime = 0;
        frameCount = 0;
        if (fpsCounter != null) {
            if (fpsCounter.getFps() > 0.1f) {
                fpsCounter.printStats();
            }
            fpsCounter.reset();
        }
        HumanActionManager.getInstance(context).stop();
    }

    public void release() {
        synchronized (lock) {
            if (surfaceHolder != null) {
                surfaceHolder.release();
            }
            surfaceHolder = null;
        }
        if (cameraController != null) {
            cameraController.removeEffect(cameraListener);
        }
        if (useSurfaceThread && refreshThread != null) {
            refreshThread.stopThread();
            refreshThread = null;
        }
        HumanActionManager.getInstance(context).stop();
    }

    public void useFilter() {
        cameraController.setBeautyType(BeautyWrapper.TYPE_FILTER);
    }

    public void useOriginal() {
        cameraController.setBeautyType(BeautyWrapper.TYPE_ORIGINAL);
    }

    public void resetBeauty() {
        if (cameraController != null) {
            cameraController.closeSticker();
        }
    }

    public void enableDotEvent() {
        dotEventEnabled = true;
        // Starts the 30 s window that updateFps checks before sending the dot event.
        dotStartTime = System.nanoTime() / 1000000;
    }

    public void disableDotEvent() {
        dotEventEnabled = false;
        dotEventSent = false;
    }

    // Coalesces refresh requests and renders them from its own thread.
    static class RefreshThread extends Thread {

        private void renderLoop()
        {
            // Wakes at least every 30 ms. Any number of requestRefresh calls between wakeups
            // collapse into one render, which runs outside this thread's lock.
            while (true) {
                boolean flag = false;
                synchronized (lock) {
                    try {
                        lock.wait(30);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (stopRequested) {
                        break;
                    }
                    flag = refreshPending;
                    refreshPending = false;
                }
                if (flag) {
                    owner.renderFromThread();
                }
            }
        }

        public void requestRefresh()
        {
            synchronized (lock) {
                refreshPending = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run()
        {
            setName((new StringBuilder()).append("FAvaiThread ").append(getId()).toString());
            renderLoop();
            synchronized(lock) {
                finished = true;
                lock.notifyAll();
            }
        }

        /**
         * Blocks until run has left renderLoop and set finished, checking every 30 ms. An
         * interrupt is re-asserted, not thrown.
         */
        public void stopThread()
        {
            synchronized (lock) {
                stopRequested = true;
                lock.notifyAll();
                do
                {
                    if (finished)
                        break;
                    try
                    {
                        lock.wait(30);
                    }
                    catch (InterruptedException exception) {
                        Thread.currentThread().interrupt();
                    }
                }
                while (true);
            }
        }

        /**
         * This thread's own monitor, separate from PreviewRenderer.lock, which renderFromThread
         * takes for the render call itself.
         */
        private Object lock;
        private PreviewRenderer owner;
        private boolean refreshPending;
        private boolean finished, stopRequested;

        RefreshThread(PreviewRenderer main)
        {
            lock = new Object();
            refreshPending = false;
            owner = main;
        }
    }
}
