/*
 * Drives a GLSurfaceView as a render target for a SurfaceCallback. It acts as its own EGL context
 * factory, window surface factory and renderer, so it keeps the EGL interface, display, context
 * and surface it creates in fields. Each context shares with a context handle acquired from
 * EglConstants, and that handle is passed to the callback on every surface and draw event.
 * Rendering happens only on demand: requestRender is ignored while paused. Pause runs a teardown
 * on the GL thread and blocks until it finishes, then pauses the view.
 */
package com.live.stream.camera;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.zego.gl.EglConstants;
import com.live.zego.gl.GLContextHolder;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceRenderSurface extends RenderSurface implements GLSurfaceView.EGLContextFactory, GLSurfaceView.EGLWindowSurfaceFactory, GLSurfaceView.Renderer {
    private GLSurfaceView glSurfaceView = null;
    private SurfaceCallback callback = null;
    /**
     * Shared context handle acquired in createContext and given up in destroyContext; it is the
     * EGL context handed to every callback.
     */
    private GLContextHolder.GLContextHandle frameHolder = null;

    /**
     * Starts true, so requestRender does nothing until the constructor has finished configuring
     * the view.
     */
    private boolean paused = true;
    private long lastTime = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    public GLSurfaceRenderSurface(GLSurfaceView view, SurfaceCallback callback2) {

        glSurfaceView = view;

        callback = callback2;

        // Read at construction, so it may be zero if the view has not been laid out yet;
        // onSurfaceChanged replaces it with the real size.
        surfaceWidth = glSurfaceView.getWidth();
        surfaceHeight = glSurfaceView.getHeight();

        if (EglConstants.gles3Supported) {
            glSurfaceView.setEGLContextClientVersion(3);
        } else {
            glSurfaceView.setEGLContextClientVersion(2);
        }

        // Asks for an RGBA 8888 config with a 16-bit depth buffer and no stencil, and sets the
        // holder format to match.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0x10, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        glSurfaceView.setEGLContextFactory(this);
        glSurfaceView.setEGLWindowSurfaceFactory(this);
        // The context is not kept across onPause, so each pause/resume cycle goes through
        // destroyContext and createContext again, releasing and reacquiring the shared handle.
        glSurfaceView.setPreserveEGLContextOnPause(false);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();

        paused = false;
    }

    @Override
    public void requestRender() {

        if (glSurfaceView != null && paused == false)
            glSurfaceView.requestRender();
    }

    @Override
    public boolean isSurfaceOf(View view) {
        if (view == null)
            return false;

        if (view instanceof  GLSurfaceView) {
            return ((GLSurfaceView) view) == glSurfaceView;
        }

        return false;
    }

    @Override
    public void pause() {
        if (paused)
            return;

        paused = true;
        if (glSurfaceView != null) {
            // pause must be called off the GL thread, because it waits on this latch until the
            // queued runnable has run there.
            CountDownLatch latch = new CountDownLatch(1);

            glSurfaceView.queueEvent(new Runnable() {
                public void run() {
                    if (callback != null && egl != null) {
                        callback.onSurfaceReady();
                    }
                    // Makes this surface current again so the callback's teardown in
                    // onSurfaceDestroyed runs against this view's context; the steps run only
                    // while egl is set, which means a context exists.
                    if (egl != null && eglSurface != null) {
                        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
                    }
                    if (callback != null && egl != null) {
                        callback.onSurfaceDestroyed();
                    }
                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // The view is paused only after the latch opens, so the callback has already released its
        // resources before GLSurfaceView tears down the surface and context.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    @Override
    public void resume() {
        paused = false;

        if (glSurfaceView != null) {
            glSurfaceView.onResume();
            glSurfaceView.requestRender();
        }
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
        int version = 2;
        if (EglConstants.gles3Supported)
            version = 3;

        int[] attributeList = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};

        // The acquired handle's EGL context becomes the share context, so per EGL sharing the new
        // context sees the objects of that share group.
        frameHolder = (GLContextHolder.GLContextHandle) EglConstants.acquireSharedContext(false);

        EGLContext context = egl.eglCreateContext(eglDisplay, eglConfig, frameHolder.getEglContext(), attributeList);

        this.eglDisplay = eglDisplay;
        this.eglContext = context;
        this.egl = egl;

        return context;
    }

    /**
     * EGL state captured by the factory callbacks on the GL thread. It is read by pause's queued
     * runnable and by onSurfaceCreated and onSurfaceChanged.
     */
    EGL10 egl = null;
    EGLDisplay eglDisplay = null;
    EGLSurface eglSurface = null;
    EGLContext eglContext = null;

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, Object winObj) {
        EGLSurface scret;

        try {
            // If creation throws IllegalArgumentException, the error is logged and null is
            // returned to GLSurfaceView; eglSurface is then null and pause skips making it
            // current.
            scret = egl.eglCreateWindowSurface(eglDisplay, eglConfig, winObj, null);
        } catch (IllegalArgumentException e) {
            scret = null;
            Log.e("GLViewBaseGLSurface", "eglCreateWindowSurface", e);
        }
        this.eglSurface = scret;
        return scret;
    }

    @Override
    public void release() {
        // Release only pauses; the view keeps this object as its renderer and factories.
        pause();
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext) {
        // The shared handle is released at most once per createContext, because frameHolder is
        // cleared first.
        if (frameHolder != null) {
            frameHolder = null;
            EglConstants.releaseSharedContext();
        }

        this.eglDisplay = null;
        this.eglContext = null;
        this.egl = null;

        // Destroys the context through the parameters, not through the fields that were just
        // cleared.
        egl.eglDestroyContext(eglDisplay, eglContext);
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay eglDisplay, EGLSurface eglSurface) {
        this.eglSurface = null;
        egl.eglDestroySurface(eglDisplay, eglSurface);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        boolean cb = false;
        if (callback != null)
            cb = callback.onDrawFrame(frameHolder, surfaceWidth, surfaceHeight);

        // 第二次进入egl
        if (cb) {
            // Queued instead of called directly, so onFrameDrawn runs as a separate GL-thread
            // event after GLSurfaceView has swapped this frame's buffers; only a true return from
            // the callback queues it.
            glSurfaceView.queueEvent(new Runnable() {

                @Override
                public void run() {
                    if (callback != null && frameHolder != null)
                        callback.onFrameDrawn(frameHolder, surfaceWidth, surfaceHeight);
                }
            });
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

        // Binds this surface as current before the callback, so the callback's GL work targets
        // this view.
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        if (callback != null) {
            Rect rt = new Rect();
            // The callback gets the view's on-screen origin from getGlobalVisibleRect together
            // with the new surface size.
            glSurfaceView.getGlobalVisibleRect(rt);
            callback.onSurfaceChanged(frameHolder, rt.left, rt.top, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Same binding as in onSurfaceChanged; the size passed on is the one read in the
        // constructor or from the last change.
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        if (callback != null) {
            Rect rt = new Rect();
            glSurfaceView.getGlobalVisibleRect(rt);
            callback.onSurfaceCreated(frameHolder, rt.left, rt.top, surfaceWidth, surfaceHeight);
        }
    }
}
