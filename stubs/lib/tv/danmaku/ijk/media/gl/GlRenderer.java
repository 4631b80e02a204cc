// Stand-in for the ijkplayer example module's GlRenderer: draws an external texture; no GL runs here.
package tv.danmaku.ijk.media.gl;

public class GlRenderer {

    public void draw(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
                     int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
