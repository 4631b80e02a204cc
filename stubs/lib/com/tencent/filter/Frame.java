// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.filter.Frame: a render target (framebuffer and its texture).
package com.tencent.filter;

public class Frame {
    private int fbo;
    private int textureId;

    public int getFBO() {
        return fbo;
    }

    public int getTextureId() {
        return textureId;
    }

    /** Drops the target, so the next render makes a new one. */
    public void clear() {
        fbo = 0;
        textureId = 0;
    }
}
