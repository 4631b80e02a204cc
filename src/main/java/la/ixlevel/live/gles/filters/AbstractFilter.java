package la.ixlevel.live.gles.filters;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * The steps of one draw, in the order a filter's draw runs them: use the program, bind the
 * texture, set the attributes and uniforms, draw, then undo them in reverse.
 */
public abstract class AbstractFilter {

    protected abstract int createProgram(Context context);

    protected abstract void getLocations();

    protected abstract void useProgram();

    protected abstract void bindTexture(int textureId);

    protected abstract void setDrawParams(float[] mvpMatrix, FloatBuffer vertexBuffer,
                                          int coordsPerVertex, int vertexStride,
                                          FloatBuffer texCoords, int coordsStride);

    protected abstract void drawArrays(int firstVertex, int vertexCount);

    protected abstract void disableVertexAttribs();

    protected abstract void unbindTexture();

    protected abstract void unuseProgram();
}
