package la.ixlevel.live.gles.filters;

import java.nio.FloatBuffer;

/**
 * A filter that draws one texture into the current framebuffer.
 */
public interface IFilter {

    /** The texture target the filter samples, e.g. GL_TEXTURE_EXTERNAL_OES for camera frames. */
    int getTextureTarget();

    /** The size of the frames drawn. */
    void setSize(int width, int height);

    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
              int coordsPerVertex, int vertexStride, FloatBuffer texCoords, int textureId,
              int coordsStride);

    /** Frees the GL objects; runs on the thread holding the GL context. */
    void release();
}
