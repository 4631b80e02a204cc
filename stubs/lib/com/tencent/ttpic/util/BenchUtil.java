// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.BenchUtil: times named steps.
package com.tencent.ttpic.util;

import java.util.HashMap;
import java.util.Map;

public final class BenchUtil {
    private static final Map<String, Long> STARTS = new HashMap<>();

    private BenchUtil() {
    }

    public static synchronized void benchStart(String name) {
        STARTS.put(name, System.currentTimeMillis());
    }

    /** Milliseconds since benchStart(name), 0 without one. */
    public static synchronized long benchEnd(String name) {
        Long start = STARTS.remove(name);
        return start == null ? 0L : System.currentTimeMillis() - start;
    }
}
