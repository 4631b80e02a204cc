// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.FrameRateUtil: counts drawn frames per second.
package com.tencent.ttpic.util;

public final class FrameRateUtil {
    private static long windowStart;
    private static int frames;
    private static int fps;

    private FrameRateUtil() {
    }

    public static synchronized void record() {
        long now = System.currentTimeMillis();
        if (now - windowStart >= 1000L) {
            fps = frames;
            frames = 0;
            windowStart = now;
        }
        frames++;
    }
}
