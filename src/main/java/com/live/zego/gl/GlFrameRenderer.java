package com.live.zego.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D or external (OES) texture as a full quad into a viewport of the current surface,
 * with an optional texture matrix, mirroring and centre cropping. Programs are built on first use
 * in the context that is current then; release() must run in that same context.
 */
public class GlFrameRenderer {
    private static final String VERTEX = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_2D = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private static FloatBuffer floats(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }

    private final FloatBuffer positions = floats(POSITIONS);
    private final FloatBuffer texCoords = floats(TEX_COORDS);
    private int program2d = 0;
    private int programOes = 0;
    private final float[] matrix = new float[16];

    /** Draws program with its sampler bound to texture; the caller has set any extra uniforms. */
    public void drawQuad(int program, int target, int texture, float[] texMatrix, int x, int y, int w, int h, boolean flipX, boolean flipY) {
        GLES20.glViewport(x, y, w, h);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        if (texMatrix != null) {
            System.arraycopy(texMatrix, 0, matrix, 0, 16);
        } else {
            Matrix.setIdentityM(matrix, 0);
        }
        if (flipX || flipY) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
            Matrix.scaleM(matrix, 0, flipX ? -1f : 1f, flipY ? -1f : 1f, 1f);
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPosition");
        int tex = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 8, positions);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    /** A matrix that crops a texW x texH texture to the centre part with the aspect of w x h. */
    public static float[] cropMatrix(float[] base, int texW, int texH, int w, int h) {
        float[] m = new float[16];
        if (base != null) {
            System.arraycopy(base, 0, m, 0, 16);
        } else {
            Matrix.setIdentityM(m, 0);
        }
        if (texW > 0 && texH > 0 && w > 0 && h > 0) {
            float texAspect = (float) texW / texH;
            float viewAspect = (float) w / h;
            float sx = texAspect > viewAspect ? viewAspect / texAspect : 1f;
            float sy = texAspect > viewAspect ? 1f : texAspect / viewAspect;
            Matrix.translateM(m, 0, 0.5f, 0.5f, 0f);
            Matrix.scaleM(m, 0, sx, sy, 1f);
            Matrix.translateM(m, 0, -0.5f, -0.5f, 0f);
        }
        return m;
    }

    public int program2d() {
        if (program2d == 0) {
            program2d = GlTextureUtil.loadProgram(VERTEX, FRAGMENT_2D);
        }
        return program2d;
    }

    private int programOes() {
        if (programOes == 0) {
            programOes = GlTextureUtil.loadProgram(VERTEX, FRAGMENT_OES);
        }
        return programOes;
    }

    /** Builds a program from the shared vertex shader and the given fragment shader. */
    public static int loadProgram(String fragment) {
        return GlTextureUtil.loadProgram(VERTEX, fragment);
    }

    public void draw(int texture, float[] texMatrix, int texW, int texH, int x, int y, int w, int h) {
        drawQuad(program2d(), GLES20.GL_TEXTURE_2D, texture, cropMatrix(texMatrix, texW, texH, w, h), x, y, w, h, false, false);
    }

    public void drawMirrored(int texture, float[] texMatrix, int texW, int texH, int x, int y, int w, int h) {
        drawQuad(program2d(), GLES20.GL_TEXTURE_2D, texture, cropMatrix(texMatrix, texW, texH, w, h), x, y, w, h, true, false);
    }

    public void drawTexture2d(int texture, float[] texMatrix, int texW, int texH, int x, int y, int w, int h) {
        draw(texture, texMatrix, texW, texH, x, y, w, h);
    }

    public void drawExternalTexture(int texture, float[] texMatrix, int texW, int texH, int x, int y, int w, int h) {
        drawQuad(programOes(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture, cropMatrix(texMatrix, texW, texH, w, h), x, y, w, h, false, false);
    }

    public void drawExternalTexture(int texture, float[] texMatrix, int x, int y, int w, int h, boolean mirror) {
        drawQuad(programOes(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture, texMatrix, x, y, w, h, mirror, false);
    }

    public void release() {
        if (program2d != 0) {
            GLES20.glDeleteProgram(program2d);
            program2d = 0;
        }
        if (programOes != 0) {
            GLES20.glDeleteProgram(programOes);
            programOes = 0;
        }
    }
}
