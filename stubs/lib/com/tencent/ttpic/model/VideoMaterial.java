// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.model.VideoMaterial: a face-effect material: how many faces it decorates and whether it works in landscape.
package com.tencent.ttpic.model;

public class VideoMaterial {
    private final int maxFaceCount;
    private final boolean supportLandscape;

    public VideoMaterial(int maxFaceCount, boolean supportLandscape) {
        this.maxFaceCount = maxFaceCount;
        this.supportLandscape = supportLandscape;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }

    public boolean isSupportLandscape() {
        return supportLandscape;
    }
}
