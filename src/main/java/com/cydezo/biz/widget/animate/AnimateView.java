/*
 * Renders frames on a background thread into a TextureView at a target frame rate. init starts a
 * RenderThread, which blocks until the view reports a surface. It then locks, draws and posts
 * canvases, pacing itself by frameIntervalMs, and calls the overridable getSurfaceRect and
 * drawFrame. When the surface is destroyed, the old thread is told to exit and a new, unstarted
 * thread is registered as listener. That new thread starts when the next surface appears. Access
 * to surfaceTexture and the stop flag goes through one lock.
 */
package com.cydezo.biz.widget.animate;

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

/**
 * 基于TextureView，在独立线程中按帧率绘制
 */
public class AnimateView extends TextureView {

    private static final String TAG = "AnimateView";

    /**
     * Milliseconds between frames, read by the render thread for pacing.
     */
    private float frameIntervalMs;

    public AnimateView(Context context) {
        super(context);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        Log.d(TAG, "AnimateView init");
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 60 fps gives 1000 / 60 ≈ 16.67 ms per frame.
        setFrame(60);
        setOpaque(false);
        // Starting the thread before any surface exists is fine because run waits on the lock
        // until one arrives.
        RenderThread th = new RenderThread();
        th.start();
        setSurfaceTextureListener(th);
    }

    public void setFrame(int frame) {
        this.frameIntervalMs = 1000f / frame;
    }

    /**
     * Subclasses may narrow the dirty area passed to lockCanvas.
     */
    public Rect getSurfaceRect(int width, int height) {
        // default: area is entire drawing surface
        return new Rect(0, 0, width, height);
    }

    /**
     * The default only clears to transparent; subclasses override to draw content.
     */
    public void drawFrame(Canvas canvas, int width, int height) {
        canvas.isHardwareAccelerated();
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
    }

    private class RenderThread extends Thread implements TextureView.SurfaceTextureListener {

        private static final String TAG = "AnimateView$Render";

        /**
         * Guards stopRequested and surfaceTexture, and is the monitor that run waits on.
         */
        private final Object lock = new Object();
        private int width, height;
        private boolean stopRequested;
        private SurfaceTexture surfaceTexture;
        private long lastFrameTime;

        public RenderThread() {
            super("TextureViewCanvas Render");
        }

        @Override
        public void run() {
            Log.d(TAG, "AnimateView post");
            // Each pass waits for a surface, then renders until locking or posting fails. Only
            // stopRequested ends the thread.
            while(true) {
                SurfaceTexture st;
                synchronized (lock) {
                    while (true) {
                        if (stopRequested) {
                            Log.d(TAG, "Renderer thread exiting");
                            return;
                        }
                        if (surfaceTexture != null) {
                            st = surfaceTexture;
                            break;
                        }
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt while waiting ends the thread with an unchecked
                            // exception.
                            throw new RuntimeException(e);
                        }
                    }
                }
                Log.d(TAG, "Got surfaceTexture=" + st);
                renderLoop();
            }
        }

        /**
         * Wraps the current SurfaceTexture in a Surface under the lock, then renders without
         * holding it. This loop never reads stopRequested; it ends only when a canvas cannot be
         * locked or posted.
         */
        private void renderLoop() {
            Surface s;
            synchronized (lock) {
                if (surfaceTexture == null) {
                    Log.d(TAG, "ST null on entry");
                    return;
                }
                s = new Surface(surfaceTexture);
            }

            while (true) {
                // lastFrameTime starts at 0, so the first frame never sleeps. Example: with a
                // 16.67 ms interval and 5 ms elapsed, it sleeps 11 ms, because the long cast
                // truncates 11.67.
                float dt = System.currentTimeMillis() - lastFrameTime;
                if (dt < frameIntervalMs) {
                    try {
                        Thread.sleep((long)(frameIntervalMs - dt));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                lastFrameTime = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    // An IllegalArgumentException here is treated the same as a null canvas, which
                    // ends the loop.
                    canvas = s.lockCanvas(getSurfaceRect(width, height));
                } catch (IllegalArgumentException ex) {
                    // ignore
                }
                if (canvas == null) {
                    Log.d(TAG, "lockCanvas() failed");
                    break;
                }
                try {
                    if (canvas.getWidth() != width || canvas.getHeight() != height) {
                        Log.d(TAG, "WEIRD: width/height mismatch");
                    }
                    try {
                        // Drawing errors are logged and swallowed, so one bad frame does not stop
                        // rendering.
                        drawFrame(canvas, width, height);
                    } catch (Exception e) {
                        Log.w(TAG, "update failed");
                    }
                } finally {
                    try {
                        // In finally, so the canvas is posted even if drawing throws. A failed
                        // post ends the loop.
                        s.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "unlockCanvasAndPost failed: " + e.getMessage());
                        break;
                    }
                }
            }

            // Releases the wrapper Surface once; run then goes back to waiting for a surface.
            s.release();
        }

        public void requestExit() {
            synchronized (lock) {
                stopRequested = true;
                lock.notify();
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable(" + width + "x" + height + ")");
            // A replacement thread installed by onSurfaceTextureDestroyed is never started, so it
            // starts here. The first thread was already started in init.
            if (getState() == Thread.State.NEW) {
                start();
            }
            // Size is stored before the surface is published, so the woken render thread sees it
            // on its first lockCanvas.
            this.width = width;
            this.height = height;
            synchronized (lock) {
                surfaceTexture = surface;
                lock.notify();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged(" + width + "x" + height + ")");
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.d(TAG, "onSurfaceTextureDestroyed");
            // Clearing the texture first makes run wait rather than re-enter renderLoop before it
            // sees the stop flag.
            synchronized (lock) {
                surfaceTexture = null;
            }
            requestExit();
            // Each surface lifetime gets a fresh thread, because the current one is exiting.
            AnimateView.this.setSurfaceTextureListener(new RenderThread());
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
