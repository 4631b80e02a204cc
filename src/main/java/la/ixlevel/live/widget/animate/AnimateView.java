/*
 * Drives frame-by-frame drawing onto a TextureView from a dedicated thread. The view creates a
 * RenderThread that is also its SurfaceTextureListener. The thread waits on a shared lock until a
 * surface texture arrives, then calls onRender at the configured rate until locking or posting the
 * canvas fails. Detaching from the window requests a stop, and attaching again starts a fresh
 * thread if the old one has stopped. Subclasses override createRenderRect and onRender to choose
 * the dirty area and draw.
 */
package la.ixlevel.live.widget.animate;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AnimateView extends TextureView {

    private static final String TAG = "AnimateView";
    /**
     * Target gap between frames; setFrame(60) gives about 16.67 ms.
     */
    private float frameDelayMillis;
    private RenderThread renderThread;

    public AnimateView(Context context) {
        super(context);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        Log.d(TAG, "AnimateView init");

        // 使用硬件加速层
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Set before the render thread starts; with the default of 0, renderLoop would never sleep
        // between frames.
        this.setFrame(60);

        // Non-opaque, so pixels cleared in onRender show the views behind.
        setOpaque(false);

        renderThread = new RenderThread();
        renderThread.start();
        setSurfaceTextureListener(renderThread);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread stopped by an earlier detach cannot be restarted, so a new one is created and
        // registered as the listener.
        if (renderThread.stopped) {
            renderThread = new RenderThread();
            renderThread.start();
            setSurfaceTextureListener(renderThread);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderThread.requestStop();
    }

    public void setFrame(int frame) {
        // For example, 30 gives 33.3 ms; a rate of 0 makes the delay infinite.
        frameDelayMillis = 1000f / frame;
    }

    private class RenderThread
            extends Thread
            implements TextureView.SurfaceTextureListener {

        private static final String LOG_TAG = "AnimateView$Render";

        /**
         * Guards surfaceTexture and stopped: the listener callbacks on the UI thread write them,
         * and run() waits on this lock.
         */
        private final Object frameLock = new Object();
        private SurfaceTexture surfaceTexture;
        private boolean stopped;

        private long lastFrameTime;

        /**
         * Written by the UI-thread callbacks outside the lock and read by renderLoop on every
         * frame.
         */
        private int surfaceWidth;
        private int surfaceHeight;

        public RenderThread() {
            super("TextureViewCanvas Render");
        }

        public void run() {
            Log.d(LOG_TAG, "AnimateView post");

            boolean running = true;
            while (running) {

                SurfaceTexture surfaceTexture = null;

                synchronized (frameLock) {
                    // Loops until either a stop is requested or a surface texture is present,
                    // waiting on the lock between notifications.
                    while (true) {
                        if (stopped) {
                            running = false;
                            break;
                        }
                        surfaceTexture = this.surfaceTexture;
                        if (surfaceTexture != null) {
                            break;
                        }
                        try {
                            frameLock.wait();
                        } catch (InterruptedException ie) {
                            throw new RuntimeException(ie);
                        }
                    }
                }

                if (!running)
                    break;

                Log.d(LOG_TAG, "Got surfaceTexture=" + surfaceTexture);

                // renderLoop returns when the canvas can no longer be locked or posted; the outer
                // loop then waits again for a new texture or a stop.
                renderLoop();
            }

            Log.d(LOG_TAG, "Renderer thread exiting");
        }

        /**
         * 按设定的帧间隔循环绘制，直到无法获取或提交canvas为止
         */
        private void renderLoop() {
            Surface surface;
            // The texture is read under the lock because onSurfaceTextureDestroyed may clear the
            // field at the same time.
            synchronized (frameLock) {
                if (surfaceTexture != null) {
                    surface = new Surface(surfaceTexture);
                } else {
                    Log.d(LOG_TAG, "ST null on entry");
                    return;
                }
            }

            while (true) {

                // Worked example at 60 fps: if 10 ms have passed since the last frame, the thread
                // sleeps (long) 6.67, which is 6 ms.
                long delta = System.currentTimeMillis() - lastFrameTime;

                if (delta < frameDelayMillis)
                    try {
                        Thread.sleep((long) (frameDelayMillis - delta));
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                lastFrameTime = System.currentTimeMillis();

                Canvas canvas = null;
                try {
                    // An IllegalArgumentException from lockCanvas is swallowed, so it ends the
                    // loop just as a null canvas does.
                    canvas = surface.lockCanvas(createRenderRect(surfaceWidth, surfaceHeight));
                } catch (IllegalArgumentException iae) {
                }

                if (canvas == null) {
                    Log.d(LOG_TAG, "lockCanvas() failed");
                    break;
                }

                try {
                    if (canvas.getWidth() != surfaceWidth || canvas.getHeight() != surfaceHeight) {
                        Log.d(LOG_TAG, "WEIRD: width/height mismatch");
                    }
                    try {
                        // Exceptions from subclass drawing are logged and swallowed, so that frame
                        // is still posted and the loop goes on.
                        onRender(canvas, surfaceWidth, surfaceHeight);
                    } catch (Exception e) {
                        Log.w(LOG_TAG, "update failed");
                    }
                } finally {
                    try {
                        // Posting in finally makes sure every locked canvas is unlocked, even if
                        // onRender throws something not caught above.
                        surface.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException iae) {
                        Log.d(LOG_TAG, "unlockCanvasAndPost failed: " + iae.getMessage());
                        break;
                    }
                }
            }

            // The Surface wrapper is created per loop entry, so it is released when the loop ends.
            surface.release();
        }

        public void requestStop() {
            synchronized (frameLock) {
                stopped = true;
                // Wakes run() if it is blocked waiting for a texture, so it can see the flag and
                // exit.
                frameLock.notify();
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d(LOG_TAG, "onSurfaceTextureAvailable(" + width + "x" + height + ")");
            // Threads registered in onSurfaceTextureDestroyed are not started there; this starts
            // such a thread when the next texture arrives.
            if (getState() == Thread.State.NEW) {
                start();
            }

            // The size is written before the texture is published under the lock, so renderLoop
            // sees these dimensions once it wakes.
            this.surfaceWidth = width;
            this.surfaceHeight = height;

            synchronized (frameLock) {
                this.surfaceTexture = surfaceTexture;
                frameLock.notify();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d(LOG_TAG, "onSurfaceTextureSizeChanged(" + width + "x" + height + ")");

            this.surfaceWidth = width;
            this.surfaceHeight = height;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.d(LOG_TAG, "onSurfaceTextureDestroyed");
            synchronized (frameLock) {
                // Cleared under the lock so that renderLoop's next entry finds no texture and
                // returns.
                this.surfaceTexture = null;
            }
            requestStop();
            // A fresh, unstarted thread becomes the listener for the next texture; this thread
            // runs only until its loop fails.
            AnimateView.this.setSurfaceTextureListener(new RenderThread());
            // Returning true lets the TextureView release the texture. The next lockCanvas then
            // fails and the thread exits.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }


    /**
     * 创建渲染Rect，在renderLoop方法中会通过这个methed获取。这个方法会在每次渲染前被调用
     * <p/>
     * <p/>
     * 派生类通常改写本方法并返回你想要的渲染area
     *
     * @param width  the width of the surface, in pixels
     * @param height the height of the surface, in pixels
     * @return a Rect instance which defines the area in which we can draw
     * If null is returned, the whole surface will be rendered
     */
    protected Rect createRenderRect(int width, int height) {
        // The default covers the whole surface, e.g. 1080x600 gives Rect(0, 0, 1080, 600).
        return new Rect(0, 0, width, height);
    }

    /**
     * 绘制逻辑
     *
     * @param canvas
     * @param surfaceWidth
     * @param surfaceHeight
     */
    protected void onRender(Canvas canvas, int surfaceWidth, int surfaceHeight) {
        canvas.isHardwareAccelerated();
        // CLEAR mode wipes the frame to transparent rather than painting black, so each frame
        // starts from an empty canvas.
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
    }
}
