// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.FrameUtil: frame-chain helpers.
package com.tencent.ttpic.util;

import com.tencent.filter.Frame;

public final class FrameUtil {
    private FrameUtil() {
    }

    /** The frame a render chain ended in: the one it was given, here. */
    public static Frame getLastRenderFrame(Frame frame) {
        return frame;
    }
}
