/*
 * Draws the remote stream into a view. On each draw the SurfaceCallback pulls the latest
 * FrameBuffer from the RenderCallback, uploads its pixels into a texture from the shared
 * RemoteTexturePool, and draws it scaled to the surface with a GLThreadFilter. While rendering is
 * resumed, redraws are triggered by ZegoEventDispatcher state events of the matching mode.
 * setRemoteView swaps the target view under lock, the same lock that guards every use of
 * surfaceHelper.
 */
package com.live.stream.camera;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.live.stream.FrameBuffer;
import com.live.stream.GLThreadFilter;
import com.live.stream.RemoteTexturePool;
import com.live.zego.ZegoEventDispatcher;
import com.live.zego.gl.EglCore.EglContext;

public class RemoteRenderer implements RenderSurface.SurfaceCallback {

    private RenderSurface surfaceHelper = null;
    private PreviewRenderer.RenderCallback listener = null;
    private Object lock = new Object();
    private GLThreadFilter filter = null;

    private  RemoteTexturePool remoteTexture = null;
    private int remoteWidth = 0;
    private int remoteHeight = 0;

    private boolean remoteEnabled = false;

    public RemoteRenderer(View view, PreviewRenderer.RenderCallback listen) {
        listener = listen;
        surfaceHelper = RenderSurface.createSurfaceHelper(view, this);

        // Places the GL surface in the media-overlay layer, above regular surface views in the
        // window.
        if (view != null && view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void onSurfaceReady() {

    }

    public void setRemoteView(View view) {
        synchronized (lock) {

            if (surfaceHelper != null && !surfaceHelper.isSurfaceOf(view)) {
                surfaceHelper.release();
                surfaceHelper = null;
            }

            if (view != null && surfaceHelper == null) {
                surfaceHelper = RenderSurface.createSurfaceHelper(view, this);
            }

            if (view != null && view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).setZOrderMediaOverlay(true);
            }
        }
    }

    @Override
    public void onSurfaceCreated(EglContext context, int x, int y, int width, int height) {
        remoteWidth = width;
        remoteHeight = height;

        if (listener != null) {
            listener.onFrameSize(x, y, width, height);
        }
    }

    @Override
    public boolean onDrawFrame(EglContext context, int width, int height) {
        // The filter is created on the first draw with the surface size at that moment; a later
        // size change does not re-initialize it until onSurfaceDestroyed clears it.
        if (filter == null) {
            filter = new GLThreadFilter();

            filter.Init(remoteWidth, remoteHeight);
        }

        FrameBuffer result = listener.getRemoteSource();
        // With no frame available nothing is cleared or drawn, and onRemoteFrameReady is not
        // called.
        if (result == null) {
            return false;
        }

        int i, j;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (remoteTexture == null) {
            remoteTexture = RemoteTexturePool.getInstance();
        }

        // A frame whose buffer is null still clears the surface and is still reported back through
        // onRemoteFrameReady.
        if (result.buffer != null) {
            i = result.width;
            j = result.height;

            RemoteTexturePool.RemoteTexture texture = remoteTexture.updateTexture(i, j, result.buffer);

            filter.DrawRemotePreview(texture.getTextureId(), i, j, remoteWidth, remoteHeight);
        }

        // Blocks until the upload and draw have completed before the frame is handed back to the
        // listener.
        GLES20.glFinish();

        listener.onRemoteFrameReady(result);

        return true;
    }


    public void setRemoteEnabled(boolean enabled) {
        remoteEnabled = enabled;
    }

    @Override
    public void onSurfaceDestroyed() {
        if (filter != null) {
            filter.release();
            filter = null;
        }

        // Drops this renderer's reference and releases the pool singleton.
        if (remoteTexture != null) {
            remoteTexture = null;
            RemoteTexturePool.release();
        }
    }

    @Override
    public void onFrameDrawn(EglContext context, int width, int height) {

    }

    @Override
    public void onSurfaceChanged(EglContext context, int x, int y, int width, int height) {
        remoteWidth = width;
        remoteHeight = height;

        if (listener != null) {
            listener.onFrameSize(x, y, width, height);
        }
    }

    public void pauseRender()
    {
        // The listener is removed first, so state events stop requesting renders before the
        // surface pauses.
        ZegoEventDispatcher.removeListener(surfaceListener);
        synchronized (lock) {
            if (surfaceHelper != null)
                surfaceHelper.pause();
        }
    }

    public void resumeRender()
    {
        ZegoEventDispatcher.addListener(surfaceListener);
        synchronized (lock) {
            if (surfaceHelper != null)
                surfaceHelper.resume();
        }
    }

    public void release()
    {
        ZegoEventDispatcher.removeListener(surfaceListener);
        synchronized (lock) {
            if (surfaceHelper != null) {
                surfaceHelper.release();
                surfaceHelper = null;
            }
            listener = null;
        }
    }

    private ZegoEventDispatcher.StateListener surfaceListener = new ZegoEventDispatcher.StateListener() {
        @Override
        public void onStateChanged(int mode) {
            // Only events whose mode equals ZegoEventDispatcher.mode request a redraw.
            if(mode != ZegoEventDispatcher.mode){
                return;
            }
            synchronized (lock) {
                if (surfaceHelper != null) {
                    surfaceHelper.requestRender();
                }
            }
        }
    };
}
