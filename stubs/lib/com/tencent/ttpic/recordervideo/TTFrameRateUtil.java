// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recordervideo.TTFrameRateUtil: keeps the slowest frame time seen.
package com.tencent.ttpic.recordervideo;

public final class TTFrameRateUtil {
    private static long slowestMs;

    private TTFrameRateUtil() {
    }

    public static synchronized void checkFps(long costMs) {
        slowestMs = Math.max(slowestMs, costMs);
    }
}
