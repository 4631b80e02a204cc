/*
 * Draws an external OES texture, such as a camera frame, as a textured triangle strip through a
 * shader program. The constructor compiles the program and caches its attribute and uniform
 * locations, and `draw` then runs a fixed sequence: use the program, bind the texture, upload the
 * matrix and attributes, clear and draw, then undo each binding in reverse order. Subclasses
 * change the look by overriding `createProgram`, `getLocations` and `setDrawParams` to load
 * another fragment shader and send extra uniforms. Because the constructor calls these overridable
 * methods, an override runs before the subclass's own field initializers and must not depend on
 * them.
 */
package la.ixlevel.live.gles.filters;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalnolia.live.tv.R;

import java.nio.FloatBuffer;

import la.ixlevel.live.gles.GlUtil;

public class CameraFilter extends AbstractFilter implements IFilter {

    /**
     * Zero from `createProgram` means compilation or linking failed, and the constructor rejects
     * it; `release` sets it to -1.
     */
    protected int programHandle;

    private int textureLocation;
    private int positionLocation;
    private int mvpMatrixLocation;
    private int textureCoordLocation;

    /**
     * Stored by `setSize`; the drawing path shown here does not read them.
     */
    protected int width, height;

    //加载模块
    public CameraFilter(Context context){
        programHandle = createProgram(context);
        if(programHandle==0){
            throw new RuntimeException("Unable to create program");
        }
        getLocations();
    }

    //GL_TEXTURE_EXTERNAL_OES类型
    @Override
    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void setSize(int width, int height) {

        // A zero dimension is ignored, so the previous size is kept rather than overwritten with
        // an unusable value.
        if(width == 0 || height == 0) return;
        if(width == this.width && height == this.height) return;

        this.width = width;
        this.height = height;
    }

    //创建程序
    @Override
    protected int createProgram(Context context) {
        return GlUtil.createProgram(context,
                R.raw.vertex_shader,
                R.raw.fragment_shader_no_filter);
    }

    //获得句柄
    @Override
    protected void getLocations() {
        textureLocation = GLES20.glGetUniformLocation(programHandle,"uTexture");
        positionLocation = GLES20.glGetAttribLocation(programHandle,"aPosition");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle,"uMVPMatrix");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle,"aTextureCoord");
    }

    //绘制Frame
    @Override
    public void draw(
            float[] mvpMatrix,
            FloatBuffer vertexBuffer, int firstVertex,
            int vertexCount, int coordsPerVertex, int vertexStride,
            FloatBuffer texCoords, int textureId, int coordsStride) {

        // Reports any GL error left over from earlier calls, so it is not blamed on this draw.
        GlUtil.checkGlError("draw start");

        // The teardown calls mirror the setup calls, so the next filter starts with no program,
        // texture or enabled attributes left over.
        useProgram();
        bindTexture(textureId);
        setDrawParams(mvpMatrix, vertexBuffer, coordsPerVertex,
                vertexStride, texCoords,coordsStride);
        drawArrays(firstVertex, vertexCount);
        disableVertexAttribs();
        unbindTexture();
        unuseProgram();
    }

    @Override
    protected void useProgram() {
        GLES20.glUseProgram(programHandle);
    }

    //绑定纹理
    @Override
    protected void bindTexture(int textureId) {
        // Unit 0 is activated here, and the sampler uniform below is set to the same unit number;
        // the two must match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(textureLocation, 0);
    }

    //设置参数
    @Override
    protected void setDrawParams(
            float[] mvpMatrix,
            FloatBuffer VertexBuffer, int coordsPerVertex, int vertexStride,
            FloatBuffer texCoords, int coordsStride) {

        // `mvpMatrix` must hold at least 16 floats from index 0; it is read in column-major order
        // without transposing.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix,0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // The stride is in bytes, and under OpenGL ES a stride of 0 means tightly packed data.
        GLES20.glVertexAttribPointer(
                positionLocation,coordsPerVertex,
                GLES20.GL_FLOAT, false,
                vertexStride,VertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        // Texture coordinates are always read as 2 floats per vertex, whatever `coordsPerVertex`
        // is for positions.
        GLES20.glVertexAttribPointer(
                textureCoordLocation, 2, GLES20.GL_FLOAT, false,
                coordsStride, texCoords);
    }

    //绘制
    @Override
    protected void drawArrays(int firstVertex, int vertexCount) {
        // Every draw first clears the whole color buffer to opaque black, so anything drawn
        // earlier into the same target is wiped.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With a triangle strip, 4 vertices give two triangles that cover a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex,vertexCount);
    }

    //关闭属性
    @Override
    protected void disableVertexAttribs() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
    }

    //解绑纹理
    @Override
    protected void unbindTexture() {
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    @Override
    protected void unuseProgram() {
        GLES20.glUseProgram(0);
    }

    //释放
    @Override
    public void release() {
        // After this the handle is -1, so `draw` must not be called again on this instance.
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

}
