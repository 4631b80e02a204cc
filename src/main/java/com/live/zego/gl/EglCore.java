package com.live.zego.gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * One EGL context with at most one surface (a window or a 1x1 pbuffer). This base works through
 * EGL10 and shares objects with the context it is created from; EglTimestampCore does the same
 * through EGL14 and can stamp each frame with its presentation time.
 */
public class EglCore {
    private static final String TAG = "EglCore";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /** Config flags: 0 for an ordinary surface, FLAG_RECORDABLE for an encoder input surface. */
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_CONFIG = DEFAULT_FLAGS;
    public static final int FLAG_RECORDABLE = 1;
    public static final int contextFlags = FLAG_RECORDABLE;

    /** A context other cores can share objects with. */
    public abstract static class EglContext {
    }

    /**
     * Creates a core sharing objects with shared (null shares nothing) for the given GLES version.
     * With no shared context the EGL14 core is used, so frames can carry timestamps.
     */
    public static EglCore create(EglContext shared, int flags, int glesVersion) {
        if (shared == null) {
            return new EglTimestampCore(null, flags, glesVersion);
        }
        if (shared instanceof EglTimestampCore.Egl14Context) {
            return new EglTimestampCore((EglTimestampCore.Egl14Context) shared, flags, glesVersion);
        }
        return new EglCore((GLContextHolder.GLContextHandle) shared, flags, glesVersion);
    }

    private EGL10 egl;
    private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
    private EGLConfig config;
    private EGLContext context = EGL10.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL10.EGL_NO_SURFACE;

    protected EglCore() {
    }

    EglCore(GLContextHolder.GLContextHandle shared, int flags, int glesVersion) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            QSError.emit(QSError.EGL10_NO_DISPLAY);
            throw new RuntimeException("eglGetDisplay failed");
        }
        if (!egl.eglInitialize(display, new int[2])) {
            QSError.emit(QSError.EGL10_INITIALIZE_FAIL);
            throw new RuntimeException("eglInitialize failed");
        }
        config = chooseConfig(egl, display, flags);
        if (config == null) {
            QSError.emit(QSError.EGL10_CHOOSE_CONFIG_FAIL);
            throw new RuntimeException("eglChooseConfig failed");
        }
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, glesVersion, EGL10.EGL_NONE};
        context = egl.eglCreateContext(display, config, shared != null ? shared.getEglContext() : EGL10.EGL_NO_CONTEXT, attribs);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            QSError.emit(QSError.EGL10_NO_CONTEXT);
            throw new RuntimeException("eglCreateContext failed");
        }
    }

    static EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, int flags) {
        int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                (flags & FLAG_RECORDABLE) != 0 ? EGL_RECORDABLE_ANDROID : EGL10.EGL_NONE, 1, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] <= 0) {
            return null;
        }
        return configs[0];
    }

    /** The context of this core, for sharing with another one. */
    public EglContext getContext() {
        return new GLContextHolder.GLContextHandle(context);
    }

    /** Gives this core an offscreen 1x1 surface so it can be made current without a window. */
    public void init() {
        if (hasSurface()) {
            return;
        }
        surface = egl.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            surface = EGL10.EGL_NO_SURFACE;
            QSError.emit(QSError.EGL10_CREATE_PBUFFER_SURFACE_FAIL);
            throw new RuntimeException("eglCreatePbufferSurface failed");
        }
    }

    /** Binds a window surface: a Surface, SurfaceTexture or SurfaceHolder. */
    public void createSurface(Object window) {
        if (!(window instanceof Surface) && !(window instanceof SurfaceTexture) && !(window instanceof SurfaceHolder)) {
            QSError.emit(QSError.EGL10_SURFACE_NULL);
            throw new RuntimeException("invalid surface: " + window);
        }
        if (hasSurface()) {
            throw new IllegalStateException("surface already created");
        }
        surface = egl.eglCreateWindowSurface(display, config, window, new int[]{EGL10.EGL_NONE});
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            surface = EGL10.EGL_NO_SURFACE;
            QSError.emit(QSError.EGL10_CREATE_WINDOW_SURFACE_FAIL);
            throw new RuntimeException("eglCreateWindowSurface failed");
        }
    }

    public void createWindowSurface(Object window) {
        createSurface(window);
    }

    public void attachSurface(Object window) {
        createSurface(window);
    }

    public boolean hasSurface() {
        return surface != EGL10.EGL_NO_SURFACE;
    }

    public boolean isActive() {
        return hasSurface();
    }

    public void makeCurrent() {
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            Logs.e(TAG, "eglMakeCurrent failed " + egl.eglGetError());
        }
    }

    public void makeNothingCurrent() {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    public void releaseCurrent() {
        makeNothingCurrent();
    }

    public boolean swapBuffers() {
        boolean ok = egl.eglSwapBuffers(display, surface);
        if (!ok && egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
            Logs.e(TAG, "egl context lost");
        }
        return ok;
    }

    public void releaseSurface() {
        if (hasSurface()) {
            makeNothingCurrent();
            egl.eglDestroySurface(display, surface);
            surface = EGL10.EGL_NO_SURFACE;
        }
    }

    public void release() {
        if (display != EGL10.EGL_NO_DISPLAY) {
            releaseSurface();
            egl.eglDestroyContext(display, context);
        }
        display = EGL10.EGL_NO_DISPLAY;
        context = EGL10.EGL_NO_CONTEXT;
    }
}
