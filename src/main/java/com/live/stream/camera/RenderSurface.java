/*
 * Abstracts a view used as a GL render target behind pause, resume, release and on-demand
 * rendering. The factory wraps a GLSurfaceView or a TextureView, and each implementation reports
 * GL lifecycle and draws through SurfaceCallback.
 */
package com.live.stream.camera;

import android.opengl.GLSurfaceView;
import android.view.TextureView;
import android.view.View;

import com.live.zego.gl.EglCore.EglContext;

public abstract class RenderSurface {

    /**
     * In GLSurfaceRenderSurface these callbacks run on the GL thread, and a true return from
     * onDrawFrame queues onFrameDrawn.
     */
    public interface SurfaceCallback
    {
        public void onSurfaceReady();
        public void onSurfaceCreated(EglContext context, int x, int y, int width, int height);
        public boolean onDrawFrame(EglContext context, int width, int height);
        public void onSurfaceDestroyed();
        public void onFrameDrawn(EglContext context, int width, int height);
        public void onSurfaceChanged(EglContext context, int x, int y, int width, int height);
    }

    public static RenderSurface createSurfaceHelper(View view, SurfaceCallback callback)
    {
        if (view instanceof GLSurfaceView)
        {
            return new GLSurfaceRenderSurface((GLSurfaceView)view, callback);
        }
        if (view instanceof TextureView)
        {
            return new TextureViewRenderer((TextureView)view, callback);
        }

        // Other view types, and null, yield null, so callers must check the result.
        return null;
    }

    public abstract void requestRender();
    public abstract boolean isSurfaceOf(View view);

    public abstract void pause();
    public abstract void resume();
    public abstract void release();
}
