/*
 * Drives OpenGL ES rendering into a TextureView from a dedicated HandlerThread. resume() starts
 * the thread, posts EGL setup to it and registers this object as the view's SurfaceTexture
 * listener. After that, listener callbacks and requestRender() post work to the GL handler, which
 * attaches a window surface lazily before each draw or size report. release() and
 * onSurfaceTextureDestroyed() block the calling thread on a latch until the GL thread has finished
 * its teardown. The lock guards creation and clearing of the thread and handler, so a post never
 * sees a handler that is half set up.
 */
package com.live.stream.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;

import com.live.zego.gl.EglConstants;
import com.live.zego.gl.EglCore;

import java.util.concurrent.CountDownLatch;

/**
 * GLES Rendering Surface implemented by TextureView.
 */
public class TextureViewRenderer extends RenderSurface implements TextureView.SurfaceTextureListener {

    private TextureView textureView = null;
    private SurfaceCallback callback = null;

    private EglCore eglSurface = null;
    private EglCore.EglContext eglContext = null;

    private HandlerThread mGLThread = null;
    /**
     * Null before resume() and after release(); every poster checks it while holding the lock.
     */
    private volatile Handler mGLHandler = null;

    private int mWidth = 0;
    private int mHeight = 0;

    private Object lock = new Object();

    /**
     * A single shared instance, so that release() can drop queued draws with removeCallbacks.
     */
    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public TextureViewRenderer(TextureView textureView, SurfaceCallback callback) {
        this.textureView = textureView;
        this.callback = callback;

        // The GL thread starts as soon as the renderer is built, not on first use.
        resume();
    }

    /**
     * The size is stored even when no GL thread is running, but the visible-rect report is posted
     * only while a handler exists.
     */
    private void updateSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;

        synchronized (lock) {
            if (mGLHandler != null) {
                mGLHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        reportVisibleRect();
                    }
                });
            }
        }
    }

    /**
     * Called before every draw and report, so it must be a no-op when there is no core, when a
     * surface is already attached, or when the view has no SurfaceTexture yet. On failure it
     * releases the partial surface, so the next call tries again.
     */
    private void attachEglSurface() {
        if (eglSurface == null || eglSurface.hasSurface()) {
            return;
        }

        if (!textureView.isAvailable()) {
            return;
        }

        try {
            eglSurface.createWindowSurface(textureView.getSurfaceTexture());
            eglSurface.makeCurrent();
        } catch (RuntimeException e) {
            eglSurface.releaseSurface();
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void detachEglSurface() {
        if (eglSurface != null && eglSurface.hasSurface()) {
            // The surface is bound before it is released, then nothing is left current on this
            // thread.
            eglSurface.makeCurrent();
            eglSurface.releaseSurface();
            eglSurface.makeNothingCurrent();
        }
    }

    private void drawFrame() {
        attachEglSurface();

        if (eglSurface == null || !eglSurface.hasSurface()) {
            return;
        }

        // Buffers are swapped only when the callback reports it drew; onFrameDrawn runs after the
        // swap.
        if (callback != null && callback.onDrawFrame(eglContext, mWidth, mHeight)) {
            eglSurface.swapBuffers();
            callback.onFrameDrawn(eglContext, mWidth, mHeight);
        }
    }

    private void reportVisibleRect() {
        attachEglSurface();

        if (eglSurface == null || !eglSurface.hasSurface()) {
            return;
        }

        if (callback != null) {
            Rect globalVisibleRect = new Rect();
            // The rect supplies only the on-screen left and top offsets; the width and height
            // still come from the stored size.
            textureView.getGlobalVisibleRect(globalVisibleRect);

            callback.onSurfaceChanged(eglContext, globalVisibleRect.left, globalVisibleRect.top, mWidth, mHeight);
        }
    }

    private void initEgl() {
        eglContext = EglConstants.acquireContext(false);
        // With no context, eglSurface stays null, so every later draw and report returns early.
        if (eglContext == null) {
            return;
        }

        eglSurface = EglCore.create(eglContext, EglCore.DEFAULT_FLAGS, EglConstants.DEFAULT_CONFIG);
        attachEglSurface();

        if (eglSurface == null || !eglSurface.hasSurface()) {
            return;
        }

        if (callback != null) {
            Rect globalVisibleRect = new Rect();
            textureView.getGlobalVisibleRect(globalVisibleRect);

            callback.onSurfaceCreated(eglContext, globalVisibleRect.left, globalVisibleRect.top, mWidth, mHeight);
        }
    }

    private void destroySurface() {
        if (eglSurface == null || !eglSurface.hasSurface()) {
            return;
        }

        if (callback != null) {
            callback.onSurfaceReady();

            // The surface is made current again between the two callbacks, so onSurfaceDestroyed
            // runs with it bound.
            if(eglSurface != null && eglSurface.hasSurface()){
            	eglSurface.makeCurrent();
            }
            
            callback.onSurfaceDestroyed();
        }

        detachEglSurface();
    }

    private void releaseResources() {
        // The surface is torn down before the core, and the shared context is released last.
        destroySurface();

        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }

        if (eglContext != null) {
            eglContext = null;
            EglConstants.releaseContext();
        }
    }

    @Override
    public void requestRender() {
        synchronized (lock) {
            if (mGLHandler != null) {
                mGLHandler.post(drawRunnable);
            }
        }
    }

    @Override
    public boolean isSurfaceOf(View view) {
        if (view == null) {
            return false;
        }
        // Matches by identity with this renderer's own view, not by equality.
        return (view instanceof TextureView) && ((TextureView) view == textureView);
    }

    @Override
    public void resume() {
        synchronized (lock) {
            // A second resume() while the thread is alive does nothing.
            if (mGLThread != null) {
                return;
            }

            mGLThread = new HandlerThread("TextureViewGLThread");
            mGLThread.start();

            mGLHandler = new Handler(mGLThread.getLooper());

            // Starting size until the listener callbacks report the real one.
            mWidth = textureView.getWidth();
            mHeight = textureView.getHeight();

            // prepare egl
            mGLHandler.post(new Runnable() {

                @Override
                public void run() {
                    initEgl();
                }
            });

            // Registered only after the handler exists, so the first callback can post to it.
            textureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    public void pause() {
        release();
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (mGLHandler != null) {
                final CountDownLatch latch = new CountDownLatch(1);
                // Drops pending frames so that none of them is queued ahead of the teardown.
                mGLHandler.removeCallbacks(drawRunnable);
                mGLHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        releaseResources();
                        latch.countDown();
                    }
                });
                try {
                    // Blocks the caller until the GL thread has released every EGL resource.
                    latch.await();

                } catch (InterruptedException ie) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ie);
                }
            }

            if (mGLThread != null) {
                // quit() then join() waits for the thread to exit; nulling the fields lets a later
                // resume() start a fresh thread.
                mGLThread.quit();
                try {
                    mGLThread.join();

                } catch (InterruptedException ie) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ie);
                }

                mGLThread = null;
                mGLHandler = null;
            }

            // Stops receiving surface events until resume() registers the listener again.
            textureView.setSurfaceTextureListener(null);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // attach surface
        updateSize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (lock) {
            if (mGLHandler != null) {
                final CountDownLatch latch = new CountDownLatch(1);
                mGLHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        destroySurface();
                        latch.countDown();
                    }
                });
                try {
                    // Waits so that the window surface is released before the TextureView reuses
                    // or frees the SurfaceTexture.
                    latch.await();

                } catch (InterruptedException ie) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ie);
                }
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // do nothing
    }
}
