/*
 * Static helpers for OpenGL ES 2.0: they copy floats into a direct buffer GL can read, create and
 * configure textures, attach a texture to a new framebuffer, and turn the GL error flag into an
 * exception. Each GL call needs a current context on the calling thread, and the create methods
 * leave the new object bound.
 */
package tv.danmaku.ijk.media.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtils {

    private GlUtils() {
    }

    /**
     * glGetError returns and clears one pending error, so each call reports at most one error,
     * tagged with op.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": GLES20 error: " + error);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, e.g. 8 coordinates take 32 bytes; native byte order is set because
        // GL reads the memory as it is.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        // put leaves the position at the end, so it is rewound to 0 before GL reads from it.
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }

    public static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        GLES20.glBindTexture(target, texture);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("generateTexture");
        return texture;
    }

    public static void deleteTexture(int texture) {
        int[] textures = new int[1];
        textures[0] = texture;
        GLES20.glDeleteTextures(textures.length, textures, 0);
        checkGlError("deleteTexture");
    }

    public static int createFramebuffer(int texture) {
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        int frame = framebuffer[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame);
        // Attaches mip level 0 as colour attachment 0 with target GL_TEXTURE_2D, so the texture
        // must be a 2D texture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        checkGlError("generateFrameBuffer");
        return frame;
    }

    /**
     * Writes the new name into the caller's textures[0] and allocates width by height RGBA storage
     * with null data, so the texels start undefined.
     */
    public static int allocateTexture(int width, int height, int[] textures, int target) {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, 0x2800, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, 0x2801, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, 0x2802, 0x812F);
        GLES20.glTexParameterf(target, 0x2803, 0x812F);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, 0x1401, null);
        return textures[0];
    }

}
