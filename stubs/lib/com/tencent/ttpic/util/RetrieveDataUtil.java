// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.RetrieveDataUtil: reads a texture back in a data type (0 RGBA, 1 NV21). Nothing is rendered on this device, so the frames are blank.
package com.tencent.ttpic.util;

public final class RetrieveDataUtil {
    public static final int TYPE_RGBA = 0;
    public static final int TYPE_NV21 = 1;

    private RetrieveDataUtil() {
    }

    public static boolean isValid(int type) {
        return type == TYPE_RGBA || type == TYPE_NV21;
    }

    public static byte[] retrieveData(int type, int textureId, int width, int height) {
        int w = Math.max(0, width);
        int h = Math.max(0, height);
        return new byte[type == TYPE_NV21 ? w * h * 3 / 2 : w * h * 4];
    }
}
