package com.live.zego.gl;

import javax.microedition.khronos.egl.EGLContext;

/**
 * EGL10 contexts as EglCore.EglContext handles, so a GLSurfaceView (which works through EGL10)
 * can share objects with the other renderers.
 */
public class GLContextHolder {

    public static class GLContextHandle extends EglCore.EglContext {
        private final EGLContext eglContext;

        public GLContextHandle(EGLContext eglContext) {
            this.eglContext = eglContext;
        }

        public EGLContext getEglContext() {
            return eglContext;
        }
    }
}
