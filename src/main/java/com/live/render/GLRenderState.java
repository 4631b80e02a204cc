package com.live.render;

import android.opengl.GLES20;

/**
 * Puts the GL state back to what the filters expect after another renderer (a beauty or sticker
 * processor) has drawn in the same context.
 */
public class GLRenderState {
    public static void reset() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }
}
