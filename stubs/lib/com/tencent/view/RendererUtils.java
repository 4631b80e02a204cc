// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.view.RendererUtils: GPU read-back; nothing is rendered on this device, so the buffer is left as it is.
package com.tencent.view;

public final class RendererUtils {
    private RendererUtils() {
    }

    public static void saveTextureToRgbBuffer(int textureId, int width, int height, byte[] buffer, int fbo) {
    }
}
