// Stand-in for the ijkplayer example module's EglBase: an EGL context/surface holder; no GL runs here.
package tv.danmaku.ijk.media.gl;

import android.graphics.SurfaceTexture;

public class EglBase {
    public static final int[] DEFAULT_CONFIG = new int[0];
    private Object surface;
    private boolean released;

    public static EglBase create(Object sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public void setSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    public boolean isSurfaceMissing() {
        return surface == null;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void destroySurface() {
        surface = null;
    }

    public void releaseSurfaceContext() {
    }

    public void destroy() {
        surface = null;
        released = true;
    }
}
